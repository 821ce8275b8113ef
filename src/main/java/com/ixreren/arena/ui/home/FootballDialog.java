/*
 * Shows a fixed-size, centred prompt to download a separate football app, plus static helpers that
 * decide whether to show it and record that it was shown. The download button opens a web page in
 * whatever app handles a view intent. The close button dismisses the dialog. shouldShow needs
 * three things: a stored flag switched on, no earlier showing, and a logged-in user whose
 * favourite sport is football. Only markShown writes the "already shown" flag, so callers must
 * call it themselves.
 */
package com.ixreren.arena.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;

/**
 * 足球应用下载提示弹窗
 */
public class FootballDialog extends Dialog {

    public FootballDialog(final Context context) {
        super(context);
        // Inflated without a parent, so the size comes from the window attributes set below rather
        // than from the layout's root.
        View view = LayoutInflater.from(context).inflate(R.layout.football_dlg_layout, null);
        view.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://m.sportsapp.example/footdownload"));
                context.startActivity(intent);
            }
        });

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        // A transparent window background lets the inflated layout's own shape show. The window is
        // sized to 267 by 340 dp, converted to pixels.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DeviceUtil.dpToPxValue(267f);
        lp.height = DeviceUtil.dpToPxValue(340f);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        // This must run before setContentView, because the window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close the dialog; the close button does.
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }


    /**
     * 根据当前登录者的选择运动类型判断是否需要展示看球弹窗
     */
    public static boolean shouldShow() {

        // Only the exact stored string "1" turns the prompt on. A missing value fails the equals
        // check.
        boolean enableStatus = "1".equals(SharedPreferencesUtils.getInstance().getString("AppEnableUpdatePrompt"));

        boolean alreadyShown = SharedPreferencesUtils.getInstance().getBoolean("key_show_football_dlg", false);

        UserInfo userInfo = UserDataManager.getUserInfo();

        return enableStatus && !alreadyShown && userInfo != null && "football".equals(userInfo.favoriteSportType);
    }


    /**
     * 记录已经弹出了看球应用的下载请求
     */
    public static void markShown() {
        // Sets the same key that shouldShow checks, so after this call shouldShow returns false.
        SharedPreferencesUtils.getInstance().putBoolean("key_show_football_dlg", true);
    }
}
