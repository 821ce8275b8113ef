/*
 * Startup screen that first needs phone-state and storage permissions, then starts system init and
 * config loading, and moves on once the timeout task runs. Each onStart asks the dispatcher to
 * check permissions. The dispatcher either calls initAfterPermission, which runs its body once
 * thanks to initStarted, or one of the denial handlers. After the timeout, navigateNext opens the
 * ad screen when a splash ad with a local image exists, and the home screen otherwise. timeUp
 * makes each later onResume call navigateNext again, and stopped decides whether navigateNext
 * finishes this screen.
 */
package com.ixreren.arena.ui.start;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.AdDetail;
import com.ixreren.arena.tools.ConfigHelper;
import com.ixreren.arena.tools.SysInitPresenter;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.framework.util.PermissionUtil;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 欢迎页
 *
 */
@RuntimePermissions
public class SplashActivity extends ArenaBaseActivity {

    //开机画面
    private AdManager adManager;

    /**
     * Both durations are passed to SysInitPresenter.start together with timeoutTask.
     */
    private static final int splashTimeoutMs = 2000;

    //需要延迟
    private static final int splashDelayMs = 1500;

    //是否到达上限时间
    private boolean timeUp;
    //是否已退到后台
    private boolean stopped;
    //初始化是否已开始
    private boolean initStarted;

    //超时任务
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // timeUp stays set, so every later onResume also calls navigateNext.
            timeUp = true;
            navigateNext();
        }
    };

    //进入下一个页面
    private void navigateNext() {
        // The splash ad below is read from rows already stored; requestAds only starts a server
        // request whose results are stored from its callback.
        adManager.requestAds();
        AdDetail detail = adManager.getSplashAd();
        // The ad screen loads a local image, so an ad without a path goes to the home screen
        // instead.
        if (detail != null && !TextUtils.isEmpty(detail.downLoadUrl)) {
            startActivity(AdActivity.createIntent(this, detail));
            finish();
        } else {

            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("is_from_push", intent.getBooleanExtra("is_from_push", false));
            startActivity(intent);
        }
        // While the screen is stopped it is not finished here, and a later onResume runs
        // navigateNext again.
        if (!stopped) {
            finish();
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    // 拒绝权限弹框
    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    protected void showPermissionDeniedDialog() {
        // The dialog cannot be cancelled, so the user either opens settings or exits the app.
        new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON)
                .setContent(getString(com.ixreren.framework.R.string.app_name) + "需要获取手机状态、读写存储空间权限来确保正常运行")
                .setPositiveButtonName("去设置")
                .setNegativeButtonName(getString(android.R.string.cancel))
                .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                    @Override
                    public void onNegative(final HTBaseDialog baseDialog) {
                        baseDialog.safeDismiss();
                        ArenaGameApplication.getInstance().exitApp();
                    }
                })
                .setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
                    @Override
                    public void onPositiveClick(HTBaseDialog dialog) {
                        // Returning from settings runs onStart, which checks the permissions
                        // again.
                        PermissionUtil.openAppSettings(SplashActivity.this);
                        dialog.safeDismiss();
                    }
                }).setCancelable(false).build().show(this);
    }

    // 拒绝并且不再询问时候的回调
    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    protected void onPermissionNeverAskAgain() {
        // Both denial paths show the same dialog.
        showPermissionDeniedDialog();
    }


    /**
     * Called by the dispatcher once both permissions are held. Because the check runs on every
     * start, this can be called more than once; the init runs only on the first call.
     */
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void initAfterPermission() {
        if (initStarted) {
            return;
        }
        initStarted = true;
        SysInitPresenter sysInitPresenter = new SysInitPresenter();
        // The screen moves on only after timeoutTask has run.
        sysInitPresenter.start(SplashActivity.this, splashDelayMs, splashTimeoutMs, timeoutTask);
        ConfigHelper.loadConfig();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the application context because AdManager keeps it in a long-lived singleton.
        adManager = AdManager.getInstance(getApplicationContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored so the splash cannot be left before navigation.
        if (KeyEvent.KEYCODE_BACK == keyCode) {//屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher ignores request codes other than its own.
        SplashActivityPermissionsDispatcher.handlePermissionResult(SplashActivity.this, requestCode, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the settings screen re-checks the permissions.
        // The system's permission dialog only pauses this screen, so its answer is not asked again.
        SplashActivityPermissionsDispatcher.requestPermissionsWithCheck(SplashActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets navigateNext finish this screen once it is in front again.
        stopped = false;
        if (timeUp) {
            navigateNext();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tells navigateNext to leave the screen unfinished while it is in the background.
        stopped = true;
    }
}
