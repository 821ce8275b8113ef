/*
 * Gates a caller-supplied task behind network checks before video playback or download. Each check
 * records the task and the cancel behaviour, fills in default message resources, then picks one of
 * three dialogs from the current connection. With no network, only a fault notice appears. On a
 * mobile connection, either a one-time permission dialog or a continue-play dialog appears, and
 * the task runs only from that dialog's confirming button. Setters return the instance, so options
 * can be chained before calling checkAndRun or checkAndRunFinishOnCancel.
 */
package com.ixreren.arena.tools;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.base.BaseActivity;
import com.ixreren.framework.util.NetworkUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;

/**
 * 移动网络打开确认
 */
public class MobileNetOpenChecker {
    /**
     * Shared defaults read by applyDefaultMessages at each check, so changing one affects every
     * later check on any instance.
     */
    public static int cannotWatchMessageRes = R.string.error_message_video_mobile_network_cannot_watch;
    public static int cannotDownloadMessageRes = R.string.error_message_video_mobile_network_cannot_download;
    public static int watchMessageRes = R.string.error_message_video_mobile_network_watch;
    public static int cacheWarningMessageRes = R.string.warning_connection_not_wifi_cache;

    /**
     * Reset on each check call; when true, the cancel button of either mobile dialog also finishes
     * the activity.
     */
    private boolean finishOnCancel;
    /**
     * When true, a mobile connection goes straight to the continue-play dialog even if the 2g
     * preference has never been set.
     */
    private boolean skipDialog;
    private BaseActivity activity;
    private RunTaskOnMobileNetImpl mobileNetCallback;

    private int watchMessageRes2;
    private int dialogMessageRes;

    public MobileNetOpenChecker(BaseActivity activity) {
        this.activity = activity;
        this.skipDialog = false;
    }

    /**
     * 在没有设置watchMessageRes2和dialogMessageRes的时候，设置默认值
     */
    private void applyDefaultMessages() {
        // Zero (the field default) and negative ids count as unset, so an explicitly set resource
        // survives later checks while an unset one picks up the current static default.
        if (watchMessageRes2 <= 0) {
            watchMessageRes2 = cannotWatchMessageRes;
        }
        if (dialogMessageRes <= 0) {
            dialogMessageRes = watchMessageRes;
        }
    }

    /**
     * Returns true only when a network is available and it is not mobile; in that case no dialog
     * is shown and the task is not run here. Both other branches show a dialog and return false.
     */
    private boolean checkNetworkAndPrompt() {
        if (!NetworkUtil.isNetworkAvailable()) {
            showNetworkFaultDialog();
        } else if (NetworkUtil.isMobileConnected()) {
            if (!skipDialog && !is2gAllowed()) {
                show2gDialog();
            } else {
                showContinuePlayDialog();
            }
        } else {
            return true;
        }
        return false;
    }

    private boolean is2gAllowed() {
        // Becomes true once the user accepts the 2g dialog, after which mobile checks show the
        // continue-play dialog instead.
        return SharedPreferencesUtils.getInstance().getBoolean("key_2g_open");
    }

    private void show2gDialog() {
        // No dialog is built for a missing or finishing activity, so the task then never runs.
        if (null != activity && !activity.isFinishing()) {
            HTDialogHelper.Builder builder = new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON_VERTICAL);
            builder.setHasTitle(false)
                    .setContent(activity.getResources().getString(R.string.tips_2g_video))
                    .setCancelable(false)
                    .setPositiveButtonName(activity.getString(R.string.positive_text_2g_video))
                    .setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
                        @Override
                        public void onPositiveClick(HTBaseDialog dialog) {
                            // The task runs before the preference is stored, and the callback used
                            // is the one from the most recent check call.
                            if (mobileNetCallback != null) {
                                mobileNetCallback.runTask();
                            }
                            SharedPreferencesUtils.getInstance().putBoolean("key_2g_open", true);
                            dialog.dismiss();
                        }
                    }).setNegativeButtonName(activity.getResources().getString(R.string.cancel))
                    .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                        @Override
                        public void onNegative(HTBaseDialog dialog) {
                            dialog.dismiss();
                            if (finishOnCancel) {
                                activity.finish();
                            }
                        }
                    });
            builder.build().show(activity);
        }
    }

    private void showContinuePlayDialog() {
        if (null != activity && !activity.isFinishing()) {
            // Here the negative button is labelled continue and runs the task, while the positive
            // button is labelled cancel.
            HTDialogHelper.Builder builder = new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON);
            builder.setHasTitle(false)
                    .setContent(activity.getResources().getString(dialogMessageRes))
                    .setCancelable(false)
                    .setNegativeButtonName(activity.getString(R.string.continue_play))
                    .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                        @Override
                        public void onNegative(HTBaseDialog dialog) {
                            if (mobileNetCallback != null) {
                                mobileNetCallback.runTask();
                            }
                            dialog.dismiss();
                        }
                    }).setPositiveButtonName(activity.getResources().getString(R.string.cancel))
                    .setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
                        @Override
                        public void onPositiveClick(HTBaseDialog dialog) {
                            dialog.dismiss();
                            if (finishOnCancel) {
                                activity.finish();
                            }
                        }
                    });
            builder.build().show(activity);
        }
    }

    private void showNetworkFaultDialog() {
        if (null != activity && !activity.isFinishing()) {
            // Only informs the user: its button dismisses without running the task or finishing
            // the activity.
            HTDialogHelper.Builder builder = new HTDialogHelper.Builder(HTDialogHelper.DialogType.SINGLE_BUTTON);
            builder.setContent(activity.getResources().getString(R.string.error_message_network_fault));
            builder.setCancelable(false);
            builder.setSingleButtonName(activity.getResources().getString(R.string.warning_connection_confirm));
            builder.setSingleClick(new HTDialogHelper.DialogSingleClickImpl() {
                @Override
                public void onSingleClick(HTBaseDialog dialog) {
                    dialog.dismiss();
                }
            });
            builder.build().show(activity);
        }
    }

    public MobileNetOpenChecker setWatchMessageRes(int watchMessageRes2) {
        this.watchMessageRes2 = watchMessageRes2;
        return this;
    }

    public MobileNetOpenChecker setSkipDialog(boolean skipDialog) {
        this.skipDialog = skipDialog;
        return this;
    }

    /**
     * 接口使用：
     * 把需要在移动网络下执行的代码都写在runTask()中，如果当前网络不可用，会提示网络不可用；
     * 如果是移动网络且未打开2g/3g/4g，会弹出【允许】/【取消】提示框，【允许】后，执行runTask()；
     * 如果是移动网络且已打开2g/3g/4g，会弹出继续播放提示框，继续后，执行runTask()
     */
    public void checkAndRun(RunTaskOnMobileNetImpl mobileNetCallback) {
        // Each call replaces the stored callback, so a dialog still open from an earlier call runs
        // the newest task.
        this.mobileNetCallback = mobileNetCallback;
        // Cleared so that a previous checkAndRunFinishOnCancel call with true does not carry over.
        this.finishOnCancel = false;

        applyDefaultMessages();
        checkNetworkAndPrompt();
    }

    /**
     * 功能与checkAndRun一致，区别在于此接口可以使用FinishOnCancel
     */
    public void checkAndRunFinishOnCancel(RunTaskOnMobileNetImpl mobileNetCallback, boolean finishOnCancel) {
        this.mobileNetCallback = mobileNetCallback;
        this.finishOnCancel = finishOnCancel;

        applyDefaultMessages();
        checkNetworkAndPrompt();
    }

    /**
     * 设置确认框提示信息
     */
    public MobileNetOpenChecker setDialogMessageRes(int dialogMessageRes) {
        this.dialogMessageRes = dialogMessageRes;
        return this;
    }

    public interface RunTaskOnMobileNetImpl {
        void runTask();
    }
}
