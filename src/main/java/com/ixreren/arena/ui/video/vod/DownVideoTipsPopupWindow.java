/*
 * Full-screen, transparent popup offering a download button and a copy button. show() centres it
 * over the hosting Activity's decor view. Any click, whether on a button or on the background,
 * dismisses it. A button click then calls onDownClick or onCopyClick on the callback, if one is
 * set.
 */
package com.ixreren.arena.ui.video.vod;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;

public class DownVideoTipsPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private TextView downButton;
    private TextView copyButton;
    private DownVideoTipsPopupWindowCallback callback;


    public DownVideoTipsPopupWindow(Context context) {
        super(context);
        this.context = context;

        // 设置PopupWindow的背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置PopupWindow的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable with outside touch enabled and a background drawable set, so the back key and
        // touches outside close the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        View v = LayoutInflater.from(this.context).inflate(R.layout.down_video_tip_popup_layout, null);
        downButton = (TextView) v.findViewById(R.id.down);
        downButton.setOnClickListener(this);
        copyButton = (TextView) v.findViewById(R.id.copy);
        copyButton.setOnClickListener(this);


        // A tap on the layout outside the two buttons closes the popup without calling the
        // callback.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 加载popup window的布局样式
        this.setContentView(v);
    }

    public void show() {
        // Casts the constructor's context to Activity, so the popup must be built with an Activity
        // and not an application context.
        Window window = ((Activity) context).getWindow();
        showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void setCallback(DownVideoTipsPopupWindowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying, so the callback runs with the popup already closed.
        dismiss();
        if (v == downButton) {
            if(callback != null){
                callback.onDownClick();
            }
        } else if (v == copyButton) {
            if (callback != null) {
                callback.onCopyClick();
            }
        }
    }

    public interface DownVideoTipsPopupWindowCallback {
        void onDownClick();

        void onCopyClick();
    }
}
