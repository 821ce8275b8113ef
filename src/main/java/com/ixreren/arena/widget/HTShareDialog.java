/*
 * Share panel dialog that lays out share buttons, an optional QR code image and a close button,
 * all routed to one caller-supplied click listener. Callers configure it through the setters
 * before showing it. The listener and QR path are read once in onViewCreated, and the full-screen
 * flag is read in onActivityCreated and onConfigurationChanged. The window is made transparent and
 * sized to the screen, minus the status bar unless it is full screen. Rotating to the orientation
 * that does not match the full-screen flag closes the dialog.
 */
package com.ixreren.arena.widget;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.widget.dialog.HTBaseDialog;

import java.io.File;

/**
 * 分享弹层
 */

public class HTShareDialog extends HTBaseDialog {
    private static String TAG = "HTShareDialog";

    /**
     * One listener serves every button. The reference is copied into each view in onViewCreated,
     * so setting it later does not rebind them.
     */
    protected View.OnClickListener shareClickListener;
    private View rootView;

    /**
     * 是否是全屏弹层
     */
    protected boolean needFullScreen;

    /**
     * Path of a local image file; when it is null or empty, the QR code view is hidden.
     */
    private String qrCodePath;


    public static HTShareDialog newInstance() {
        Bundle args = new Bundle();
        HTShareDialog instance = new HTShareDialog();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The super call's result is dropped; the panel_share layout is returned instead and kept
        // in rootView.
        rootView = inflater.inflate(R.layout.panel_share, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 绑定事件
        view.findViewById(R.id.btn_close).setOnClickListener(shareClickListener);
        view.findViewById(R.id.share_wechat).setOnClickListener(shareClickListener);
        view.findViewById(R.id.share_circle).setOnClickListener(shareClickListener);
        view.findViewById(R.id.share_qq).setOnClickListener(shareClickListener);
        view.findViewById(R.id.share_qzone).setOnClickListener(shareClickListener);
        view.findViewById(R.id.share_weibo).setOnClickListener(shareClickListener);
        SimpleDraweeView shareQrCode = (SimpleDraweeView) view.findViewById(R.id.share_qr_code);
        if (!TextUtils.isEmpty(qrCodePath)) {
            // Converted to a file URI so the image is loaded from the local disk path.
            shareQrCode.setImageURI(Uri.fromFile(new File(qrCodePath)));
            shareQrCode.setVisibility(View.VISIBLE);
        } else {
            shareQrCode.setVisibility(View.GONE);
        }

    }


    @Override
    protected void apply() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A transparent background lets the panel's own layout show instead of the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Width always matches the parent; only the height depends on the mode. For example, with
        // a 1920-pixel screen and a 72-pixel status bar, full screen gives 1920 and the normal
        // mode gives 1848.
        int fullScreenHeight = DeviceUtil.getScreenHeight(ArenaGameApplication.getInstance());
        int height;
        if (needFullScreen) {
            height = fullScreenHeight;
        } else {
            height = fullScreenHeight - DeviceUtil.getStatusBarHeight(ArenaGameApplication.getInstance());
        }
        window.setLayout(width, height);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Full-screen dialogs stay open only in landscape and normal ones only in portrait. Any
        // orientation other than landscape falls to the default branch and is treated like
        // portrait.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                if (!needFullScreen) {
                    dismiss();
                }
                break;
            default:
                //竖屏
                if (needFullScreen) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Takes effect on the buttons only if called before the view is created.
     */
    public void setShareClickListener(View.OnClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setNeedFullScreen(boolean needFullScreen) {
        this.needFullScreen = needFullScreen;
    }

    /**
     * Read only in onViewCreated, so it has to be set before the dialog is shown.
     */
    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }
}
