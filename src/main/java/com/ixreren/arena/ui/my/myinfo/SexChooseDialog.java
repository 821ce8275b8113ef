/*
 * Bottom-anchored dialog that lets the user pick between two sexes, coded 1 for the man view and 2
 * for the woman view. The chosen code lives in selectedSex, and updateSexViews redraws both
 * options from it. Each method that changes the code calls updateSexViews before showing or
 * dismissing the dialog. A click stores the code, reports it to the SexChooseInterface listener
 * and closes the dialog.
 */
package com.ixreren.arena.ui.my.myinfo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.DeviceUtil;

/**
 * 性别选择框
 */

public class SexChooseDialog extends Dialog implements View.OnClickListener {
    private View manView;
    private View womanView;
    private Context context;
    private ImageView manImage;
    private ImageView womanImage;
    private TextView manText;
    private TextView womanText;
    //默认为男性
    private int selectedSex = 1;
    /**
     * onClick calls this listener directly, so it has to be set before the user can tap an option.
     */
    private SexChooseInterface sexChooseListener;

    public SexChooseDialog(Context context) {
        super(context, R.style.dialog_bottom);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.sex_choose_dialog_layout, null);
        manView = view.findViewById(R.id.man);
        manView.setOnClickListener(this);
        womanView = view.findViewById(R.id.woman);
        womanView.setOnClickListener(this);
        manImage = (ImageView) view.findViewById(R.id.man_img);
        womanImage = (ImageView) view.findViewById(R.id.woman_img);
        manText = (TextView) view.findViewById(R.id.man_text);
        womanText = (TextView) view.findViewById(R.id.woman_text);
        setContentView(view);
        // The window fills the screen width, is 180dp tall after conversion to pixels, and sits at
        // the bottom edge.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = LinearLayout.LayoutParams.MATCH_PARENT;
        attributes.height = DeviceUtil.dpToPxValue(180.0F);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(attributes);
        // Draws the default selection, so the dialog is correct even when it is shown without
        // showWithSex.
        updateSexViews();
    }

    private void updateSexViews() {
        // Exactly one option is highlighted, and any value other than 1 draws the woman option as
        // selected.
        if (selectedSex == 1) {
            manView.setBackgroundResource(R.drawable.shape_choose_sex_on);
            manImage.setImageResource(R.drawable.ico_man_white);
            manText.setTextColor(context.getResources().getColor(R.color.color_ff5050));
            womanView.setBackgroundResource(R.drawable.shape_choose_sex_off);
            womanImage.setImageResource(R.drawable.ico_woman_grey);
            womanText.setTextColor(context.getResources().getColor(R.color.color_555555));
        } else {
            manView.setBackgroundResource(R.drawable.shape_choose_sex_off);
            manImage.setImageResource(R.drawable.ico_man_grey);
            manText.setTextColor(context.getResources().getColor(R.color.color_555555));
            womanView.setBackgroundResource(R.drawable.shape_choose_sex_on);
            womanImage.setImageResource(R.drawable.ico_woman_white);
            womanText.setTextColor(context.getResources().getColor(R.color.color_ff5050));
        }
    }

    /**
     * 显示当前选择性别的选择框
     */
    public void showCurrentSex() {
        // Reopens with the code last chosen or passed in, or with 1 if there was none.
        showWithSex(selectedSex);
    }

    /**
     * 显示选择的性别
     */
    public void showWithSex(int sex) {
        // Out-of-range codes fall back to the default: showWithSex(0) or showWithSex(3) selects 1.
        if (sex != 1 && sex != 2) {
            sex = 1;
        }
        selectedSex = sex;
        updateSexViews();
        this.show();
    }

    public void setSexChooseListener(SexChooseInterface sexChooseListener) {
        this.sexChooseListener = sexChooseListener;
    }

    @Override
    public void onClick(View v) {
        // Only the two option views have this dialog as their listener, so any view other than
        // manView is the woman option.
        if (v == manView) {
            selectedSex = 1;
        } else {
            selectedSex = 2;
        }
        updateSexViews();
        sexChooseListener.onSexChosen(selectedSex);
        this.dismiss();
    }

    public interface SexChooseInterface{
        void onSexChosen(int sex);
    }

}
