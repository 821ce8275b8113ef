/*
 * Drives the login form. Two tabs switch between password and SMS-code entry by setting codeLogin
 * and toggling which input layout is visible; doLogin then uses codeLogin to pick the required
 * field and the kind of login. A single click listener serves every button through a switch on the
 * view id. The code button validates the phone, asks LoginSender for a code and starts a
 * countdown. The login button fills pageBean, checks it and sends the login, which ends in
 * finishLogin on success. WeChat and QQ taps are handed to ThirdLoginHandler, which is given this
 * fragment.
 */
package com.ixreren.arena.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.base.LoginModelActivity;
import com.ixreren.arena.ui.login.findpwd.FindPwdActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.StringUtils;

/**
 * The login form: phone and password, or phone and SMS code (the two tabs), links to register
 * and to find the password, and WeChat and QQ login through ThirdLoginHandler.
 */
public class LoginFragment extends ArenaBaseFragment implements View.OnClickListener {

    /**
     * Exposed through getPageBean; doLogin overwrites its phone, password and code on each
     * attempt.
     */
    private final LoginPageBean pageBean = new LoginPageBean();
    /**
     * false means the password tab; only showTab changes it.
     */
    private boolean codeLogin;
    private TextView passwordTab;
    private TextView codeTab;
    private EditText phoneEdit;
    private EditText pwdEdit;
    private EditText codeEdit;
    private TextView getCodeView;
    private VerCodeHandler verCodeHandler;
    private ThirdLoginHandler thirdLoginHandler;

    public LoginPageBean getPageBean() {
        return pageBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView() {
        passwordTab = (TextView) rootView.findViewById(R.id.tab_password);
        codeTab = (TextView) rootView.findViewById(R.id.tab_code);
        phoneEdit = (EditText) rootView.findViewById(R.id.phone_edit);
        pwdEdit = (EditText) rootView.findViewById(R.id.pwd_edit);
        codeEdit = (EditText) rootView.findViewById(R.id.code_edit);
        getCodeView = (TextView) rootView.findViewById(R.id.get_code);
        // Every id here needs a matching case in onClick, or its tap does nothing.
        for (int id : new int[]{R.id.back, R.id.tab_password, R.id.tab_code, R.id.get_code, R.id.login_btn,
                R.id.register, R.id.forget_pwd, R.id.wechat_login, R.id.qq_login}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        verCodeHandler = new VerCodeHandler(getCodeView);
        thirdLoginHandler = new ThirdLoginHandler(this);
        // The form opens on the password tab.
        showTab(false);
    }

    private void showTab(boolean code) {
        codeLogin = code;
        passwordTab.setSelected(!code);
        codeTab.setSelected(code);
        // Both layouts stay in the view tree; hiding one keeps its typed text, which doLogin still
        // copies into pageBean.
        rootView.findViewById(R.id.pwd_layout).setVisibility(code ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.code_layout).setVisibility(code ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                activity.finish();
                break;
            case R.id.tab_password:
                showTab(false);
                break;
            case R.id.tab_code:
                showTab(true);
                break;
            case R.id.get_code:
                requestVerCode();
                break;
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.register:
                startActivity(new android.content.Intent(activity, RegisterActivity.class));
                break;
            case R.id.forget_pwd:
                startActivity(FindPwdActivity.createIntent(activity));
                break;
            case R.id.wechat_login:
                thirdLoginHandler.authorizeWeChat();
                break;
            case R.id.qq_login:
                thirdLoginHandler.authorizeQq();
                break;
        }
    }

    private void requestVerCode() {
        String phone = phoneEdit.getText().toString();
        // An invalid number stops here, before any request or countdown.
        if (!StringUtils.isMobilePhone(phone)) {
            CommonUtil.showToast(getString(R.string.login_phone_invalid));
            return;
        }
        // "login" is the scenario sent with this code, where BindPhoneActivity sends "bindPhone".
        ResultModel resultModel = LoginSender.getInstance().sendValidationCode(this, phone, "login");
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new SimpleViewCallback() {
            @Override
            public void onSuccess(ResultModel result) {
                CommonUtil.showToast("验证码发送成功");
                // Focus moves to the code field, ready for the code that was sent.
                codeEdit.requestFocus();
            }

            @Override
            public void onFailed(ResultModel result) {
                verCodeHandler.stopCountDown();
                CommonUtil.showToast(result.message);
            }
        });
        Bus.register(this, builder.build());
        // The countdown starts right after registering, before any reply; onFailed stops it.
        verCodeHandler.startCountDown();
    }

    private void doLogin() {
        // All three fields are copied whichever tab is shown; only the emptiness check below and
        // the codeLogin argument depend on the tab.
        pageBean.phone = phoneEdit.getText().toString();
        pageBean.password = pwdEdit.getText().toString();
        pageBean.verifyCode = codeEdit.getText().toString();
        if (!StringUtils.isMobilePhoneFormat(pageBean.phone)) {
            CommonUtil.showToast(getString(R.string.login_phone_invalid));
            return;
        }
        // Only the active tab's field has to be filled: on the code tab an empty password passes,
        // and the other way round.
        if (TextUtils.isEmpty(codeLogin ? pageBean.verifyCode : pageBean.password)) {
            CommonUtil.showToast(getString(codeLogin ? R.string.login_code_empty : R.string.login_password_empty));
            return;
        }
        CommonUtil.hideKeyboard(activity, phoneEdit);
        // codeLogin tells the sender which kind of login to make from the same bean.
        ResultModel resultModel = LoginSender.getInstance().sendLogin(this, pageBean, codeLogin);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new SimpleViewCallback() {
            @Override
            public void onStart(ResultModel result) {
                HTWaitingDialog.show(activity);
            }

            @Override
            public void onSuccess(ResultModel result) {
                HTWaitingDialog.dismiss(activity);
                finishLogin();
            }

            @Override
            public void onFailed(ResultModel result) {
                HTWaitingDialog.dismiss(activity);
                CommonUtil.showToast(result.message);
            }
        });
        Bus.register(this, builder.build());
    }

    /**
     * The user is logged in (user id, token and profile stored): tells the app and closes the
     * login flow.
     */
    public void finishLogin() {
        // The cast below needs a LoginModelActivity host, such as LoginActivity; any other host
        // throws ClassCastException here.
        CommonUtil.showToast(getString(R.string.login_success));
        ((LoginModelActivity) activity).sendLoginBroadcast();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown when the view goes, because it drives getCodeView, which belongs to
        // that view.
        verCodeHandler.stopCountDown();
    }
}
