/*
 * Settings screen that routes taps on its rows to one click handler, keeps a mobile-data switch in
 * step with a stored preference, and offers cache clearing and logout. The generated binding fills
 * the annotated fields during onCreate and sends clicks to onClick. The switch is restored from
 * the "key_2g_open" preference; turning it on waits for a non-cancellable confirmation, while
 * turning it off is saved at once. Logout takes one of two paths depending on the runtime type of
 * the user info captured in onCreate: social users revoke their third-party authorization, other
 * users send a logout request through Bus. Each path, once it finishes, clears user data, returns
 * to the home screen and closes this activity.
 */
package com.ixreren.arena.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UrlDomainConfig;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.SocialUserInfo;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.social.OAuthUtil;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.webview.WebViewActivity;
import com.ixreren.arena.upgrade.UpgradeManager;
import com.ixreren.arena.util.HTStorageUtil;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.arena.widget.SwitchButton;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class SettingActivity extends ArenaBaseActivity {

    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;
    @BindView(R.id.setting_about)
    LinearLayout settingAbout;
    @BindView(R.id.current_ver)
    TextView currentVer;
    @BindView(R.id.setting_check_update)
    LinearLayout settingCheckUpdate;
    @BindView(R.id.setting_feedback)
    LinearLayout settingFeedback;
    @BindView(R.id.cache)
    TextView cache;
    @BindView(R.id.setting_clear)
    LinearLayout settingClear;
    @BindView(R.id.logout_btn)
    TextView logoutBtn;
    @BindView(R.id.setting_help)
    LinearLayout settingHelp;

    /**
     * Captured once in onCreate; logout checks its runtime type to choose between revoking a
     * social authorization and sending a server logout request.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    /**
     * One handler serves every listed view, chosen by view id; the generated binding attaches each
     * of these ids to this method.
     */
    @OnClick({R.id.back, R.id.setting_about, R.id.setting_check_update, R.id.setting_feedback,
        R.id.setting_help, R.id.setting_clear, R.id.logout_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;

            case R.id.setting_check_update:
                UpgradeManager upgradeManager = new UpgradeManager(this, false);
                upgradeManager.checkForUpdate();
                break;

            case R.id.setting_feedback:
                FeedbackAPI.openFeedbackActivity(this);
                break;

            case R.id.setting_help:
                // The help page URL is the configured H5 base URL with "help" appended directly,
                // so the base must already end with the path separator.
                Intent intent = WebViewActivity.createIntent(this, UrlDomainConfig.getInstance().getH5Url() + "help", "帮助");
                startActivity(intent);
                break;

            case R.id.setting_clear:
                showClearCacheDialog();
                break;
            case R.id.logout_btn:
                logout();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up from the window's decor view, so binding must follow super.onCreate,
        // by which point the layout is in place.
        ButterKnife.bind(this);
        // The preference defaults to false, so the switch starts off when nothing has been stored;
        // the change listener is attached only after this initial switchOn, so restoring the state
        // never reaches the confirmation logic.
        final boolean isOn = SharedPreferencesUtils.getInstance().getBoolean("key_2g_open", false);
        switchBtn.switchOn(isOn);
        switchBtn.setOnChangeListener(new SwitchButton.OnChangeListener() {
            @Override
            public void onChanged(SwitchButton switchButton, boolean on) {
                // Turning on is not saved here: the confirmation dialog saves it, so the
                // preference becomes true only after the user confirms. Turning off is saved right
                // away.
                if (on) {
                    showConfirmDialog("在2G/3G/4G模式下使用会消耗您的流量，确认要开启吗？", switchButton);
                } else {
                    SharedPreferencesUtils.getInstance().putBoolean("key_2g_open", on);
                }
            }
        });

        // The button's visibility comes from hasUserInfo, not from this userInfo value.
        userInfo = UserDataManager.getUserInfo();
        //用户已登录才显示"退出登录"按钮
        logoutBtn.setVisibility(UserDataManager.hasUserInfo() ? View.VISIBLE : View.GONE);
        // The size text is read once here and again only after a cache clear.
        cache.setText(HTStorageUtil.getCacheSize());
        // The version shown is a fixed literal and is not read from the package info.
        currentVer.setText("4.2.1");
        setupDebugOAuthLongClick();
    }

    /**
     * Each button sets the switch and the stored flag together, so the two stay in step. Because
     * the dialog cannot be closed with back or an outside touch, one of the two buttons must be
     * pressed, which resolves the switch either way.
     */
    private void showConfirmDialog(String message, final SwitchButton switchButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switchButton.switchOn(true);
                SharedPreferencesUtils.getInstance().putBoolean("key_2g_open", true);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switchButton.switchOn(false);
                SharedPreferencesUtils.getInstance().putBoolean("key_2g_open", false);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 调试模式开启删除授权按钮
     */
    private void setupDebugOAuthLongClick() {
        String buildType = "release";
        if (!"release".equalsIgnoreCase(buildType)) {
            // A long press on the about row revokes the authorization for platform type 1 and
            // reports the result in a toast. Returning true consumes the long press.
            settingAbout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    OAuthUtil.deleteAuthorization(SettingActivity.this, 1, new UMAuthListener() {
                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int logStatus, Map<String, String> map) {
                            CommonUtil.showToast("del oauth success");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int logStatus, Throwable throwable) {
                            CommonUtil.showToast("del oauth error");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int logStatus) {
                            CommonUtil.showToast("del oauth cancel");
                        }
                    });
                    return true;
                }
            });
        }
    }

    /**
     * Cancel only dismisses the dialog. Confirm clears the caches through the application object,
     * then reads the size again so the cache label shows the cleared state before the dialog
     * closes.
     */
    private void showClearCacheDialog() {
        HTDialogHelper.Builder builder = new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON);
        builder.setContent("确定要清除缓存吗?").setNegativeButtonName(getResources().getString(R.string.cancel))
            .setPositiveButtonName(getResources().getString(R.string.ok))
            .setNegativeButtonColor(getResources().getColor(R.color.color_0076ff))
            .setPositiveButtonColor(getResources().getColor(R.color.color_0076ff))
            .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                @Override
                public void onNegative(HTBaseDialog dialog) {
                    dialog.dismiss();
                }
            }).setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
            @Override
            public void onPositiveClick(HTBaseDialog dialog) {
                ArenaGameApplication.getInstance().clearCaches();
                cache.setText(HTStorageUtil.getCacheSize());
                dialog.dismiss();
            }
        }).build().show(this);
    }

    /**
     * 登出
     */
    private void logout() {
        // For social logins the authorization is revoked using the stored platform type. Local
        // data is cleared only when revocation completes; on an error or a cancel the user stays
        // logged in and the screen stays open.
        if (userInfo instanceof SocialUserInfo) {
            OAuthUtil.deleteAuthorization(this, ((SocialUserInfo) userInfo).getType(), new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    UserDataManager.clearUserData();
                    navigateToHome(3);
                    SettingActivity.this.finish();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                }
            });
        } else {
            // The id is read before the request and held in a final local, so both callbacks reset
            // the push alias for this user even though clearUserData runs later.
            final String userId = UserDataManager.getUserId();
            ViewCallback callback = new ViewCallback() {
                @Override
                public void onCancel(ResultModel resultModel) {

                }

                @Override
                public void onStart(ResultModel resultModel) {
                    HTWaitingDialog.show(SettingActivity.this);
                }

                // The success and failure paths do the same teardown, so a failed server logout
                // still logs the user out locally. The only difference is that failure dismisses
                // the waiting dialog first, while success dismisses it after the push changes.
                @Override
                public void onSuccess(ResultModel resultModel) {
                    JPushInterface.stopPush(SettingActivity.this);
                    LoginSender.getInstance().setAliasAndGroup(userId, 0);
                    HTWaitingDialog.dismiss(SettingActivity.this);
                    UserDataManager.clearUserData();
                    navigateToHome(3);
                    SettingActivity.this.finish();
                }

                @Override
                public void onFailed(ResultModel resultModel) {
                    HTWaitingDialog.dismiss(SettingActivity.this);
                    JPushInterface.stopPush(SettingActivity.this);
                    LoginSender.getInstance().setAliasAndGroup(userId, 0);
                    UserDataManager.clearUserData();
                    navigateToHome(3);
                    SettingActivity.this.finish();
                }
            };

            // The request model from sendLogout is wrapped with the callback and registered on Bus
            // for this activity. onStart shows the waiting dialog, which success and failure later
            // dismiss.
            ResultModel resultModel = LoginSender.getInstance().sendLogout(this, userId);
            BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
            builder.addCallback(callback);
            Bus.register(this, builder.build());
        }
    }

    private void navigateToHome(int position) {
        Intent intent = HomeActivity.createIntent(this);
        // If a HomeActivity is already in the task, CLEAR_TOP closes the activities above it
        // instead of stacking another home screen. Callers finish this activity as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
