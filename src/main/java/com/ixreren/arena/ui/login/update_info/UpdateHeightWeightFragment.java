/*
 * Height and weight step of the profile flow; the birth-date step comes next. Each value has a
 * ruler and a label. The ruler's listener writes the value into the label, truncated to an int.
 * When moving on, the values are read back from the labels, not from the rulers. The defaults come
 * from the stored UserInfo when it has a positive value.
 */
package com.ixreren.arena.ui.login.update_info;

import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.SafeUtil;
import com.ixreren.framework.widget.SimpleRulerView;

public class UpdateHeightWeightFragment extends UpdateInfoBaseFragment {

    private View backButton, skipButton;
    private SimpleRulerView heightRuler, weightRuler;
    private TextView currentHeightText, currentWeightText;

    @Override
    public void initViews() {
        backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        skipButton = rootView.findViewById(R.id.ignore);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero means unset, because the positive-value checks below ignore it the next
                // time the page opens.
                getUserInfo().height = 0 ;
                getUserInfo().weight = 0;
                navigateTo(new UpdateBornDateFragment());
            }
        });
        currentHeightText = (TextView) rootView.findViewById(R.id.current_height);
        currentWeightText = (TextView) rootView.findViewById(R.id.current_weight);

        heightRuler = (SimpleRulerView) rootView.findViewById(R.id.ruler_height);
        // A stored height of 0 or less falls back to 170.
        if (getUserInfo().height > 0) {
            heightRuler.setCurrentValue(getUserInfo().height);
            currentHeightText.setText(String.valueOf(getUserInfo().height));
        } else {
            heightRuler.setCurrentValue(170);
            currentHeightText.setText(String.valueOf(170));
        }
        heightRuler.setOnValueChangeListener(new SimpleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(SimpleRulerView rulerView, int direction, float value) {
                currentHeightText.setText(String.valueOf((int) value));
            }
        });

        weightRuler = (SimpleRulerView) rootView.findViewById(R.id.ruler_weight);
        // A sex value of 1 gives a default of 70, any other value gives 50; a stored positive
        // weight replaces either.
        int defaultWeight = "1".equals(String.valueOf(getUserInfo().sex)) ? 70 : 50;
        if (getUserInfo().weight > 0)
            defaultWeight = getUserInfo().weight;
        currentWeightText = (TextView) getViewById(R.id.current_weight);
        currentWeightText.setText(String.valueOf(defaultWeight));
        // The listener is attached before setCurrentValue, so if the ruler reports that initial
        // value, the label is updated too.
        weightRuler.setOnValueChangeListener(new SimpleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(SimpleRulerView rulerView, int direction, float value) {
                currentWeightText.setText(String.valueOf((int) value));
            }
        });
        weightRuler.setCurrentValue(defaultWeight);

        rootView.findViewById(R.id.next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels hold ints written by the listeners, for example 172.6 shown as "172",
                // and SafeUtil parses them back.
                getUserInfo().height = SafeUtil.tryParseToInt(currentHeightText.getText().toString());
                getUserInfo().weight = SafeUtil.tryParseToInt(currentWeightText.getText().toString());
                navigateTo(new UpdateBornDateFragment());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_height_weight_layout;
    }
}
