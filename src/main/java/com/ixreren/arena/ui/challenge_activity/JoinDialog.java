/*
 * Builds a centred dialog fixed at 250 by 300 dp, with no title and a transparent window
 * background. Its close control and its button both only dismiss it. setRank writes a sign-up
 * message whose rank part is shown in orange.
 */
package com.ixreren.arena.ui.challenge_activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.DeviceUtil;

/**
 * 报名弹窗
 */
public class JoinDialog extends Dialog {

    private TextView contentView;

    public JoinDialog(Context context) {
        super(context);

        View rootView = LayoutInflater.from(context).inflate(R.layout.challenge_join_dialog_layout, null);
        rootView.findViewById(R.id.dlg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinDialog.this.dismiss();
            }
        });
        rootView.findViewById(R.id.dlg_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinDialog.this.dismiss();
            }
        });
        contentView = (TextView) rootView.findViewById(R.id.dlg_content);
        Window window = getWindow();
        // A transparent window background lets only the inflated layout's own drawing show.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams windowAttr = window.getAttributes();
        windowAttr.width = DeviceUtil.dpToPxValue(250.0F);
        windowAttr.height = DeviceUtil.dpToPxValue(315.0F);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(windowAttr);
        // This must come before setContentView, because requesting a window feature after content
        // is added throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
    }

    public void setRank(String rank) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("你是\n第");
        builder.append(rank);
        // The prefix is four characters long, including the newline. For rank "12", start is 4 and
        // end is 6, so only "12" gets the colour span.
        int start = "你是\n第".length();
        int end = start + rank.length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9541")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("位报名者\n敬请期待挑战开始");
        contentView.setText(builder);
    }
}
