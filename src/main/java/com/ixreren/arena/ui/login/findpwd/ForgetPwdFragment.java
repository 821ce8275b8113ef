/*
 * First step of the non-fast-login recovery: the user enters a phone number, requests a
 * verification code, then submits phone and code for validation. Both are written into the
 * activity's shared LoginPageBean with action "resetPassword", so the bean carries them into
 * ResetPwdFragment's later request. Requests go out through LoginSender and Bus, and nested
 * callbacks show toasts and a waiting dialog. On success the callback hides this fragment under a
 * back-stacked ResetPwdFragment.
 */
package com.ixreren.arena.ui.login.findpwd;

import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.login.LoginPageBean;
import com.ixreren.arena.ui.login.VerCodeHandler;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.StringUtils;

public class ForgetPwdFragment extends ArenaBaseFragment {

    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.get_code)
    TextView getCodeView;
    @BindView(R.id.next_step)
    TextView nextStep;
    private VerCodeHandler codeHandler;
    /**
     * Taken from FindPwdActivity in onResume, not created here; the click handlers write into it,
     * so they rely on onResume having run first.
     */
    private LoginPageBean pageBean;

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(rootView);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabling the get-code control uses isMobilePhone, while requestVerCode and
                // updateNextButton check with isMobilePhoneFormat.
                boolean enable = StringUtils.isMobilePhone(phoneEdit.getText().toString());
                getCodeView.setTextColor(enable ? getResources().getColor(R.color.color_1D8FF2) : getResources().getColor(R.color.color_CCCCCC));
                getCodeView.setEnabled(enable);
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Editing the code only affects the next-step button; the get-code control depends on the
        // phone field alone.
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Drives the countdown shown on getCodeView; it is started on each get-code click and
        // stopped in onDestroyView.
        codeHandler = new VerCodeHandler(getCodeView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forget_pwd_fragment_layout;
    }

    @OnClick({R.id.back, R.id.get_code, R.id.next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                activity.finish();
                break;
            case R.id.get_code:
                requestVerCode();
                // The countdown starts after requestVerCode returns, whether or not the phone
                // passed the format check inside it.
                codeHandler.startCountDown();
                break;
            case R.id.next_step:
                verifyCode();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown together with the view it updates.
        codeHandler.stopCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
        pageBean = ((FindPwdActivity) activity).getLoginPage();
    }

    private void requestVerCode() {
        // Nothing is sent when the phone fails the format check; the request result is delivered
        // through GetCodeViewCb registered on Bus.
        if (StringUtils.isMobilePhoneFormat(phoneEdit.getText().toString())) {
            pageBean.action = "resetPassword";
            pageBean.registerPhone = phoneEdit.getText().toString();
            ResultModel resultModel = LoginSender.getInstance().sendValidationCode(this, pageBean.registerPhone , pageBean.action);
            BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
            builder.addCallback(new GetCodeViewCb());
            Bus.register(this, builder.build());
        }
    }

    private void verifyCode() {
        // Reuses the button-state check as the guard, so a tap sends only when the phone passes
        // the format check and the code field is non-empty; the button is refreshed as a side
        // effect.
        if (updateNextButton()) {
            pageBean.verifyCode = codeEdit.getText().toString();
            pageBean.registerPhone = phoneEdit.getText().toString();
            pageBean.action = "resetPassword";
            ResultModel resultModel = LoginSender.getInstance().sendValidateCode(this, pageBean);
            BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
            builder.addCallback(new ValidateCodeCb());
            Bus.register(this, builder.build());
        }
    }

    /**
     * Returns the same value it applies to the button, e.g. a valid phone with an empty code gives
     * false and grey text.
     */
    private boolean updateNextButton() {
        boolean enable = StringUtils.isMobilePhoneFormat(phoneEdit.getText().toString())
                && !TextUtils.isEmpty(codeEdit.getText().toString());
        nextStep.setEnabled(enable);
        nextStep.setTextColor(enable ? getResources().getColor(R.color.color_ff5050) : getResources().getColor(R.color.color_CCCCCC));
        return enable;
    }

    private class GetCodeViewCb extends SimpleViewCallback {
        @Override
        public void onFailed(ResultModel resultModel) {
            super.onFailed(resultModel);
            // A null, empty or already-fallback message becomes the fixed fallback text, so the
            // toast never shows blank.
            if (StringUtils.isNullOrEmpty(resultModel.message) || "内部异常".equals(resultModel.message)){
                resultModel.message = "内部异常";
            }
            CommonUtil.showToast( resultModel.message);
        }

        @Override
        public void onSuccess(ResultModel resultModel) {
            super.onSuccess(resultModel);
            CommonUtil.showToast("验证码发送成功");
            codeEdit.requestFocus();
        }
    }

    private class ValidateCodeCb extends SimpleViewCallback {

        @Override
        public void onFailed(ResultModel resultModel) {
            super.onFailed(resultModel);
            HTWaitingDialog.dismiss(activity);
            if (StringUtils.isNullOrEmpty(resultModel.message) || "内部异常".equals(resultModel.message)){
                resultModel.message = "内部异常";
            }
            CommonUtil.showToast( resultModel.message);
        }

        @Override
        public void onStart(ResultModel resultModel) {
            super.onStart(resultModel);
            // Shown while validation runs; both onFailed and onSuccess dismiss it.
            HTWaitingDialog.show(activity);
        }

        @Override
        public void onSuccess(ResultModel resultModel) {
            HTWaitingDialog.dismiss(activity);

            ResetPwdFragment fragment = new ResetPwdFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // Hiding instead of replacing keeps this fragment alive; addToBackStack lets
            // ResetPwdFragment's back handler pop back to this step.
            transaction.hide(ForgetPwdFragment.this);
            transaction.add(R.id.fragment_container, fragment, "resetFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
