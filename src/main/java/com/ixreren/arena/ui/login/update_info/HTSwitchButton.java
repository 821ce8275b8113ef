/*
 * A two-option toggle built from an inflated layout with a left label, a right label and a cover
 * view. checked = true selects the left side and false selects the right side. Clicking anywhere
 * on the view flips the state. updateState then swaps both labels' top drawables and text colours,
 * slides the cover between its start and 65dp to the right, and notifies the listener. Drawables,
 * texts and the starting state come from XML attributes when present.
 */
package com.ixreren.arena.ui.login.update_info;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.DeviceUtil;

public class HTSwitchButton extends FrameLayout {

    private TextView leftLabel, rightLabel;
    private View coverView;
    private int leftCheckedDrawable, leftUncheckedDrawable, rightCheckedDrawable, rightUncheckedDrawable;
    /**
     * Starts with the left side selected; the hsb_checked attribute can override this.
     */
    private boolean checked = true;
    private String leftText, rightText;

    private HTSwitchButtonListener listener;

    public HTSwitchButton(Context context) {
        this(context, null);
    }

    public HTSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HTSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.htswitch_btn_layout, this);
        leftLabel = (TextView) findViewById(R.id.htswitch_left);
        rightLabel = (TextView) findViewById(R.id.htswitch_right);
        coverView = findViewById(R.id.htswitch_cover);

        // Built without XML, the drawables stay 0, the texts stay null and checked stays true.
        if ( attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HTSwtichButton);
            // A missing drawable is 0, meaning none.
            leftCheckedDrawable = ta.getResourceId(R.styleable.HTSwtichButton_hsb_leftCheckedDrawable, 0);
            leftUncheckedDrawable = ta.getResourceId(R.styleable.HTSwtichButton_hsb_leftUncheckedDrawable, 0);
            leftText = ta.getString(R.styleable.HTSwtichButton_hsb_leftText);

            rightUncheckedDrawable = ta.getResourceId(R.styleable.HTSwtichButton_hsb_rightUncheckedDrawable, 0);
            rightCheckedDrawable = ta.getResourceId(R.styleable.HTSwtichButton_hsb_rightCheckedDrawable, 0);
            rightText = ta.getString(R.styleable.HTSwtichButton_hsb_rightText);

            checked = ta.getBoolean(R.styleable.HTSwtichButton_hsb_checked, true);
            ta.recycle();
        }

        leftLabel.setText(leftText);
        rightLabel.setText(rightText);

        // Runs before any listener can be set, so this first update notifies no one.
        updateState(checked);

        //监听事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the field first, because updateState takes the new value and does not
                // change the field itself.
                checked = !checked;
                updateState(checked);
            }
        });
    }

    /**
     * @param checked 当前选中的项
     *                checked = true表示左侧选中 checked = false表示右侧选中
     */
    private void updateState(boolean checked) {
        if (checked) {
            leftLabel.setCompoundDrawablesWithIntrinsicBounds(0, leftCheckedDrawable, 0, 0);
            leftLabel.setTextColor(Color.parseColor("#ffffff"));

            rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, rightCheckedDrawable, 0, 0);
            rightLabel.setTextColor(Color.parseColor("#555555"));

            // The cover's resting position is behind the left label; the else branch moves it 65dp
            // right, converted to pixels by DeviceUtil.
            ViewCompat.setTranslationX(coverView, 0);
        } else {
            leftLabel.setCompoundDrawablesWithIntrinsicBounds(0, leftUncheckedDrawable, 0, 0);
            leftLabel.setTextColor(Color.parseColor("#555555"));

            rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, rightUncheckedDrawable, 0, 0);
            rightLabel.setTextColor(Color.parseColor("#ffffff"));

            ViewCompat.setTranslationX(coverView, DeviceUtil.dpToPxValue(65.0F));
        }
        // The listener fires on every update, including setChecked calls that leave the value
        // unchanged.
        if(listener != null){
            listener.onCheckedChanged(checked);
        }
    }

    /**
     * Sets the state from code; the listener is notified just as it is for a click.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateState(checked);
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setListener(HTSwitchButtonListener listener) {
        this.listener = listener;
    }

    public interface HTSwitchButtonListener {
        void onCheckedChanged(boolean checked);
    }
}
