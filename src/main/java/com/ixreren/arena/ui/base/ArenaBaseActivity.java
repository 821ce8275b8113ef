package com.ixreren.arena.ui.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.base.BaseActivity;
import com.ixreren.framework.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: binds the views, lets a screen colour its status bar, reports the
 * page to the analytics service and warns when the screen is shown without a network.
 */
public abstract class ArenaBaseActivity extends BaseActivity {

    /** Whether this screen is reported as a page; a screen whose fragments report themselves turns it off. */
    protected boolean mobclickEnabled = true;

    private boolean checkNetwork = true;

    /**
     * Whether a missing network is reported when the screen comes to the front (default true).
     */
    protected void setCheckNetwork(boolean checkNetwork) {
        this.checkNetwork = checkNetwork;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarColor();
    }

    /**
     * Screens that draw under the status bar or colour it override this; otherwise the theme's
     * colour stays.
     */
    protected void setStatusBarColor() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mobclickEnabled) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
            MobclickAgent.onResume(this);
        }
        if (checkNetwork && !NetworkUtil.isNetworkAvailable()) {
            showNetworkErrorDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mobclickEnabled) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
            MobclickAgent.onPause(this);
        }
    }

    protected void showNetworkErrorDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.error_message_network_fault)
                .setNegativeButton(R.string.warning_connection_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
    }
}
