/*
 * Settings screen that routes every row tap through one onClick dispatcher: feedback and about
 * open their own activities, upgrade runs a manual version check, and logout goes through
 * LoginManager. A switch shows the stored mobileNetUse preference, and SwitchChangeListener
 * handles its changes. The logout row appears only while the application holds a non-empty token.
 * showMobileDataWarning builds a modal confirm dialog whose two buttons are handled by
 * ConfirmClickListener and CancelClickListener.
 */
package com.welrozo.app.android.smartcourt.view.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welrozo.app.android.smartcourt.IxrerenApplication;
import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.util.DensityUtil;
import com.welrozo.app.android.smartcourt.util.PreferenceUtil;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.feedback.FeedbackActivity;
import com.welrozo.app.android.smartcourt.view.login.LoginManager;
import com.welrozo.app.android.smartcourt.widget.SwitchButton;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    SwitchButton switchButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.setting_feedback).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        findViewById(R.id.setting_upgrade).setOnClickListener(this);
        ((TextView) findViewById(R.id.setting_curversion)).setText(DensityUtil.getVersionName(this));
        findViewById(R.id.setting_logout).setOnClickListener(this);

        switchButton= (SwitchButton) findViewById(R.id.setting_switch_btn);
        switchButton.setOnChangeListener(new SwitchChangeListener(this));
        switchButton.setChecked(PreferenceUtil.getInstance().getBoolean("mobileNetUse"));
        // Logged in means the application token is neither null nor empty. GONE also removes the
        // row from the layout, so no blank gap is left.
        boolean hasLogined = !TextUtils.isEmpty(IxrerenApplication.getInstance().getToken());

        findViewById(R.id.setting_logout).setVisibility(hasLogined ? View.VISIBLE: View.GONE);
    }

    final void showMobileDataWarning(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.open_2g_tips));
        builder.setPositiveButton("确定",new ConfirmClickListener(this));

        builder.setNegativeButton("取消",new CancelClickListener(this));

        AlertDialog mDialog=builder.create();
        // Neither back nor an outside tap closes the dialog. The user must pick one of the two
        // buttons, so each outcome goes through a listener.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    private void logout(){
        // The current user id is passed to LoginManager, and LogoutCallback receives the result
        // with a reference to this activity.
        String uid = IxrerenApplication.getInstance().getUserId();
        LoginManager.getInstance().logout(uid, new LogoutCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_feedback:
                startActivity(new Intent(SettingActivity.this,FeedbackActivity.class));
                break;
            case R.id.setting_upgrade:
                // The shared autoCheckUpgrade flag is set to false before checkUpgrade runs, which
                // marks this check as started by a tap.
                autoCheckUpgrade=false;
                checkUpgrade();
                break;
            case R.id.setting_about:
                startActivity(new Intent(this,AboutActivity.class));
                break;
            case R.id.setting_logout:
                logout();
                break;
        }
    }
}
