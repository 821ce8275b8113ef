/*
 * Binds a third-party account to a phone number. The platform type and open id arrive in the
 * intent built by createIntent, and the union id comes from the stored social profile; all three,
 * with the phone and code typed in, sit in one LoginPageBean that the bind request reads. Sending
 * a code starts a countdown on the get-code button, which a failed send or leaving the screen
 * stops; a successful bind sends the login broadcast.
 */
package com.ixreren.arena.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.SocialUserInfo;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.ui.base.LoginModelActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.StringUtils;

/**
 * A WeChat or QQ account that is not bound yet: the user binds it to a phone checked with an SMS
 * code, which logs them in and ends the login flow.
 */
public class BindPhoneActivity extends LoginModelActivity implements View.OnClickListener {

    /**
     * Kept for the life of the screen, so the ids read in onCreate stay alongside the phone and
     * code copied in on each click.
     */
    private final LoginPageBean pageBean = new LoginPageBean();
    private EditText phoneEdit;
    private EditText codeEdit;
    private VerCodeHandler verCodeHandler;

    /**
     * @param type   the platform (1 QQ, 2 WeChat)
     * @param openId the account's open id on that platform
     */
    public static Intent createIntent(Activity activity, int type, String openId) {
        return new Intent(activity, BindPhoneActivity.class).putExtra("extra_type", type).putExtra("extra_open_id", openId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match those written by createIntent; a missing type reads as 0.
        pageBean.accountType = getIntent().getIntExtra("extra_type", 0);
        pageBean.openId = getIntent().getStringExtra("extra_open_id");
        // ThirdLoginHandler stored the platform profile before opening this screen.
        UserInfo info = UserDataManager.getUserInfo();
        // When the stored profile is not a SocialUserInfo, unionId stays null.
        if (info instanceof SocialUserInfo) {
            pageBean.unionId = ((SocialUserInfo) info).getUnionId();
        }
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        codeEdit = (EditText) findViewById(R.id.code_edit);
        verCodeHandler = new VerCodeHandler((TextView) findViewById(R.id.get_code));
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.get_code).setOnClickListener(this);
        findViewById(R.id.bind_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are copied on every click, back included, so the bean holds the current text
        // before any request reads it.
        pageBean.registerPhone = phoneEdit.getText().toString();
        pageBean.verifyCode = codeEdit.getText().toString();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_code:
                // An invalid number shows a toast and sends nothing, so no countdown starts.
                if (!StringUtils.isMobilePhone(pageBean.registerPhone)) {
                    CommonUtil.showToast(getString(R.string.login_phone_invalid));
                    break;
                }
                ResultModel codeResult = LoginSender.getInstance().sendValidationCode(this, pageBean.registerPhone, "bindPhone");
                Bus.register(this, new BusinessExchangeModel.Builder(codeResult).addCallback(new SimpleViewCallback() {
                    @Override
                    public void onSuccess(ResultModel result) {
                        CommonUtil.showToast("验证码发送成功");
                    }

                    @Override
                    public void onFailed(ResultModel result) {
                        verCodeHandler.stopCountDown();
                        CommonUtil.showToast(result.message);
                    }
                }).build());
                // The countdown starts as soon as the request is registered, without waiting for a
                // reply; onFailed stops it again.
                verCodeHandler.startCountDown();
                break;
            case R.id.bind_btn:
                if (!StringUtils.isMobilePhoneFormat(pageBean.registerPhone)) {
                    CommonUtil.showToast(getString(R.string.login_phone_invalid));
                    break;
                }
                if (TextUtils.isEmpty(pageBean.verifyCode)) {
                    CommonUtil.showToast(getString(R.string.login_code_empty));
                    break;
                }
                // The whole bean goes to the bind request: platform type, open id, union id, phone
                // and code.
                ResultModel bindResult = LoginSender.getInstance().associateUserWithAccount(this, pageBean);
                Bus.register(this, new BusinessExchangeModel.Builder(bindResult).addCallback(new SimpleViewCallback() {
                    @Override
                    public void onStart(ResultModel result) {
                        // The waiting dialog opened here is dismissed in both onSuccess and
                        // onFailed, so either outcome clears it.
                        HTWaitingDialog.show(BindPhoneActivity.this);
                    }

                    @Override
                    public void onSuccess(ResultModel result) {
                        HTWaitingDialog.dismiss(BindPhoneActivity.this);
                        CommonUtil.showToast(getString(R.string.login_bind_success));
                        sendLoginBroadcast();
                    }

                    @Override
                    public void onFailed(ResultModel result) {
                        HTWaitingDialog.dismiss(BindPhoneActivity.this);
                        CommonUtil.showToast(result.message);
                    }
                }).build());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating the button after the screen is
        // destroyed.
        verCodeHandler.stopCountDown();
    }
}
