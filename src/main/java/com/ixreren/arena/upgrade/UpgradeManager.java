/*
 * Checks the server for a newer build of the app and walks the user through installing it.
 * checkForUpdate hands pageBean, already holding this build's version name, to UpgradeCheckSender.
 * On success, a non-null pageBean.upgradeInfo counts as an available update, and showUpgradeDialog
 * offers it with a dialog chosen by network type and update policy. Accepting runs downloadApk,
 * which saves the APK with a progress bar and checks its package name and signatures. It then
 * starts the system installer and finishes all activities. Under the forced-update policy,
 * declining or a failed download closes the app.
 */
package com.ixreren.arena.upgrade;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.UpgradeInfo;
import com.ixreren.arena.data.sender.UpgradeCheckSender;
import com.ixreren.arena.util.DialogUtil;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.BaseActivity;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.NetworkUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Response;

public class UpgradeManager
{
    private BaseActivity activity;
    /**
     * When true, the check runs without the waiting dialog and without the up-to-date notice; an
     * available update is still offered.
     */
    private boolean silent;
    /**
     * Carries the version name into the check and is read back for upgradeInfo afterwards; the
     * dialogs and the download all read upgradeInfo from here.
     */
    private UpgradePageBean pageBean;

    public UpgradeManager(BaseActivity context, boolean isSilent)
    {
        this.activity = context;
        this.silent = isSilent;
        pageBean = new UpgradePageBean();
        // Set before any check, so the bean handed to UpgradeCheckSender already holds this
        // build's version name.
        pageBean.version = DeviceUtil.getVersionName(activity);
    }

    /**
     * Single-button dialog that back presses and outside touches can't dismiss, so the only way
     * out is the confirm button; used where no 'later' choice is offered.
     */
    private AlertDialog showMessageDialog(int msgId, int confirmId, DialogInterface.OnClickListener confirmListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msgId);
        builder.setPositiveButton(confirmId, confirmListener);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    private void showUpgradeDialog()
    {
        final UpgradeInfo upgradeInfo = pageBean.upgradeInfo;
        // Shared by both confirm dialogs as the 'later' action; under the forced-update policy it
        // closes every activity, so declining an update on mobile data quits the app.
        final OnClickListener exitListener = new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if ("强制更新".equalsIgnoreCase(upgradeInfo.getUpdatePolicy()))
                {
                    ArenaGameApplication.getInstance().finishAllActivities();
                    activity.finish();
                }
                dialog.dismiss();
            }
        };

        final OnClickListener downloadListener = new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                downloadApk();
                dialog.dismiss();
            }
        };

        // Without a download URL nothing can be fetched, so no dialog is offered at all.
        if (upgradeInfo.getDownLoadUrl() == null)
        {
            return;
        }

        // On Wi-Fi, forced updates get only the upgrade button and other policies get upgrade or
        // later. On mobile data the mobile-specific message shows both buttons even under the
        // forced policy. With neither connection no dialog appears.
        if (NetworkUtil.isWifiConnected())
        {
            if ("强制更新".equalsIgnoreCase(upgradeInfo.getUpdatePolicy()))
            {
                showMessageDialog(R.string.find_new_version,
                        R.string.upgrade,
                        downloadListener);
            }
            else
            {
                showConfirmDialog(R.string.find_new_version,
                        R.string.upgrade_later,
                        R.string.upgrade, downloadListener, exitListener);
            }
        }
        else if (NetworkUtil.isMobileConnected())
        {
            showConfirmDialog(R.string.find_new_version_when_use_mobile,
                    R.string.upgrade_later,
                    R.string.upgrade, downloadListener, exitListener);
        }
    }

    /**
     * Two-button variant of showMessageDialog; like it, the dialog can only be left through one of
     * its buttons.
     */
    public AlertDialog showConfirmDialog(int msgId, int cancleId, int confirmId,
                                         final DialogInterface.OnClickListener confirmListener,
                                         final DialogInterface.OnClickListener cancleListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msgId);
        builder.setPositiveButton(confirmId, confirmListener);
        builder.setNegativeButton(cancleId, cancleListener);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public void checkForUpdate()
    {
        ViewCallback callback = new ViewCallback()
        {
            @Override
            public void onCancel(ResultModel resultModel)
            {

            }

            @Override
            public void onFailed(ResultModel resultModel)
            {
                HTWaitingDialog.dismiss(activity);
            }

            @Override
            public void onStart(ResultModel resultModel)
            {
                if (!silent)
                {
                    HTWaitingDialog.show(activity);
                }
            }

            @Override
            public void onSuccess(ResultModel resultModel)
            {
                HTWaitingDialog.dismiss(activity);
                // The response can arrive after the user has left the screen, so nothing is shown
                // on a finishing activity.
                if (activity.isFinishing())
                {
                    return;
                }
                // A null upgradeInfo means the installed version is current, which is only
                // reported when not silent.
                if (pageBean.upgradeInfo != null)
                {
                    showUpgradeDialog();
                }
                else if (!silent)
                {
                    DialogUtil.showDialog(activity, "",
                            activity.getString(R.string.same_with_latest_version),
                            activity.getString(R.string.ok),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            }
                    );
                }
            }
        };

        UpgradeCheckSender.getInstance().checkUpgrade(activity, pageBean, callback);
    }

    /**
     * Accepts the file only if it parses as an archive, has at least one signature and carries
     * this app's package name. Its signature array must also equal the installed one element by
     * element, in order. Any mismatch, or a missing record for the installed package, yields
     * false.
     */
    private boolean hasSameSignature(File apkFile)
    {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !activity.getPackageName().equals(archiveInfo.packageName))
        {
            return false;
        }
        try
        {
            PackageInfo installedInfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * Under the forced policy, pressing OK closes all activities; with any other policy the
     * positive button only closes the dialog, as AlertDialog does by default.
     */
    private void showDownloadFailDialog()
    {
        showMessageDialog(R.string.download_fail, R.string.ok, new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if ("强制更新".equalsIgnoreCase(pageBean.upgradeInfo.getUpdatePolicy()))
                {
                    dialog.dismiss();
                    ArenaGameApplication.getInstance().finishAllActivities();
                }
            }
        });
    }

    /**
     * Hands the file to the system package installer through a file Uri, then finishes all of the
     * app's activities.
     */
    void installApk(File apkFile)
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        activity.startActivity(intent);
        ArenaGameApplication.getInstance().finishAllActivities();
    }

    public void downloadApk()
    {
        // Uncancelable, so the user waits for success or error; a max of 100 matches the
        // percentage set in downloadProgress.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();

        // Saves to a fixed name in the public Downloads folder, so each download overwrites the
        // previous one.
        OkGo.get(pageBean.upgradeInfo.getDownLoadUrl())
                .execute(new FileCallback(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator, "ArenaGame.apk")
                {
                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed)
                    {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                        // progress is a fraction: 0.375 times 100 gives 37.5, cast down to 37 on
                        // the 0–100 bar.
                        progressDialog.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onSuccess(File file, Call call, Response response)
                    {
                        progressDialog.dismiss();
                        // A file that fails the signature check is deleted before the failure
                        // dialog, so the installer never sees it.
                        if (hasSameSignature(file))
                        {
                            installApk(file);
                        }
                        else
                        {
                            file.delete();
                            showDownloadFailDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e)
                    {
                        super.onError(call, response, e);
                        // The failure dialog is posted to the UI thread, and the progress dialog
                        // is dismissed right after posting.
                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showDownloadFailDialog();
                            }
                        });
                        progressDialog.dismiss();
                    }
                });

    }
}
