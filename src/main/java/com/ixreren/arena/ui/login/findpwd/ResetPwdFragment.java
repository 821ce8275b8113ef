/*
 * Second step of recovery: the user types a new password twice and submits it. Each field shows a
 * check icon once it reaches six characters, and the reset button is enabled only when both are
 * valid and equal. On the fast-login path resetPasswordByPhone sends the intent's phone with
 * LoginSender.resetPassword. Otherwise resetPassword sends the shared LoginPageBean, already
 * holding phone and code from ForgetPwdFragment, with findBackPassword. Either success shows a
 * toast and finishes the activity.
 */
package com.ixreren.arena.ui.login.findpwd;

import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.login.LoginPageBean;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.StringUtils;

public class ResetPwdFragment extends ArenaBaseFragment {

    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.pwd_check)
    ImageView pwdCheck;
    @BindView(R.id.pwd2_edit)
    EditText pwd2Edit;
    @BindView(R.id.pwd2_check)
    ImageView pwd2Check;
    @BindView(R.id.reset)
    TextView resetBtn;
    /**
     * Cached results of updateCheckIcon, refreshed only by the text watchers and read by
     * updateResetButton.
     */
    private boolean pwdValid;
    private boolean pwd2Valid;
    /**
     * Same instance as FindPwdActivity.getLoginPage(), fetched in onResume.
     */
    private LoginPageBean loginPage;

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(rootView);
        // Back is wired by hand here, not through the binding, so it pops to the previous step
        // instead of finishing the activity; with an empty back stack the tap does nothing.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getFragmentManager();
                if (manager.getBackStackEntryCount() > 0) {
                    manager.popBackStackImmediate();
                }
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is rechecked on each keystroke, so changing the first field after the
                // second can disable the button again.
                pwdValid = updateCheckIcon(pwdCheck, pwdEdit.getText().toString());
                updateResetButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwd2Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The reset button's state is refreshed on edits to either password field.
                // onClick recomputes it before sending.
                pwd2Valid = updateCheckIcon(pwd2Check, pwd2Edit.getText().toString());
                updateResetButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    private boolean updateCheckIcon(ImageView icon, String text) {
        // Length alone decides validity: "abc12" (5 chars) shows the unchecked icon, "abc123" (6)
        // the checked one.
        boolean valid = !TextUtils.isEmpty(text) && text.length() >= 6;
        icon.setImageResource(valid ? R.drawable.ico_circle_checked : R.drawable.ico_circle_unchecked);
        return valid;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.reset_pwd_fragment_layout;
    }

    @OnClick(R.id.reset)
    public void onClick() {
        if (updateResetButton()) {
            // The flag comes from the launching intent, so the same fragment sends to one of two
            // endpoints.
            if (((FindPwdActivity)activity).fromFastLogin) {
                resetPasswordByPhone();
            } else {
                resetPassword();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loginPage = ((FindPwdActivity) activity).getLoginPage();
        // Only the fast-login path changes the title text; the other path keeps the layout's
        // title.
        if (((FindPwdActivity) activity).fromFastLogin) {
            ((TextView)rootView.findViewById(R.id.title)).setText("设置密码");
        }
    }

    private boolean updateResetButton() {
        // Example: "abc123" and "abc124" are both valid but differ, so the button stays disabled.
        boolean enable = pwd2Valid && pwdValid && pwdEdit.getText().toString().equals(pwd2Edit.getText().toString());
        resetBtn.setEnabled(enable);
        resetBtn.setTextColor(enable ? getResources().getColor(R.color.color_ff5050)
                : getResources().getColor(R.color.color_CCCCCC));
        return enable;
    }

    private void resetPassword() {
        // The second field is sent; updateResetButton has already required it to equal the first.
        loginPage.newPassword = pwd2Edit.getText().toString();
        ResultModel resultModel = LoginSender.getInstance().findBackPassword(this, loginPage);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new FindPwdViewCB());
        Bus.register(this, builder.build());
    }

    private void resetPasswordByPhone() {
        // Overwrites any phone in the shared bean with the intent extra, which is the only phone
        // this path has since ForgetPwdFragment never ran.
        loginPage.registerPhone = ((FindPwdActivity)activity).phone;
        loginPage.newPassword = pwd2Edit.getText().toString();
        // Fast-login reset sends the phone from the intent extra with an empty oldPassword.
        loginPage.oldPassword = "";
        ResultModel  resultModel  = LoginSender.getInstance().resetPassword(this, loginPage);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel );
        builder.addCallback(new SimpleViewCallback(){
            @Override
            public void onFailed(ResultModel resultModel) {
                super.onFailed(resultModel);
                HTWaitingDialog.dismiss(activity);
                CommonUtil.showToast( resultModel.message);

            }

            @Override
            public void onStart(ResultModel resultModel) {
                super.onStart(resultModel);
                HTWaitingDialog.show(activity);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                HTWaitingDialog.dismiss(activity);
                CommonUtil.showToast("设置成功");
                // Saves the changed account type back so later reads of the stored user info see
                // it before the activity closes.
                UserInfo userInfo = UserDataManager.getUserInfo();
                userInfo.accountType = 1;
                UserDataManager.saveUserInfo(userInfo);
                activity.finish();
            }
        });
        Bus.register(this, builder.build());
    }

    private class FindPwdViewCB extends SimpleViewCallback {
        @Override
        public void onFailed(ResultModel resultModel) {
            super.onFailed(resultModel);
            // Same fallback as in ForgetPwdFragment: a null, empty or already-fallback message
            // becomes the fixed text.
            if (StringUtils.isNullOrEmpty(resultModel.message) || "内部异常".equals(resultModel.message)){
                resultModel.message = "内部异常";
            }
            CommonUtil.showToast( resultModel.message);
            HTWaitingDialog.dismiss(activity);
        }

        @Override
        public void onStart(ResultModel resultModel) {
            super.onStart(resultModel);
            HTWaitingDialog.show(activity);
        }

        @Override
        public void onSuccess(ResultModel resultModel) {
            super.onSuccess(resultModel);
            // Unlike the fast-login callback, this success path leaves the stored user info
            // untouched.
            HTWaitingDialog.dismiss(activity);
            CommonUtil.showToast("修改成功");
            activity.finish();
        }
    }
}
