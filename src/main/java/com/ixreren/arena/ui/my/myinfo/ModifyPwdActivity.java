/*
 * Handles the change-password screen. Pressing finish runs validateInput, which copies the three
 * fields into a reusable request bean and checks them. Only if that passes does submitChange send
 * the reset request through LoginSender and register a callback with Bus. The callback shows a
 * waiting dialog on start and dismisses it on success or failure. Success closes the screen, while
 * failure shows the server's message and leaves the screen open.
 */
package com.ixreren.arena.ui.my.myinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.login.LoginPageBean;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;

/**
 * 我的页面-修改密码
 */

public class ModifyPwdActivity extends ArenaBaseActivity
{
    @BindView(R.id.back) FrameLayout back;
    @BindView(R.id.edit_old_pwd) EditText editOldPwd;
    @BindView(R.id.edit_new_pwd) EditText editNewPwd;
    @BindView(R.id.edit_new_pwd_confirm) EditText editNewPwdConfirm;
    @BindView(R.id.finish) TextView finish;

    /**
     * This one bean is reused for every attempt, and validateInput overwrites all four of its
     * fields each time.
     */
    private LoginPageBean loginPageBean = new LoginPageBean();

    public static Intent createIntent(Context context)
    {
        return new Intent(context, ModifyPwdActivity.class);
    }

    /**
     * When validation fails, nothing is sent, so a failed check costs no network call.
     */
    private void submitChange()
    {
        if (validateInput())
        {
            // The request model from LoginSender is wrapped in a builder so the callback below can
            // be attached before Bus.register sends it off.
            ResultModel resetResultModel = LoginSender.getInstance().resetPassword(this, loginPageBean);
            BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resetResultModel);
            builder.addCallback(new SimpleViewCallback()
            {
                @Override
                public void onSuccess(ResultModel model)
                {
                    super.onSuccess(model);
                    // The waiting dialog is dismissed before finish() so that it is not left
                    // attached to a closing activity.
                    HTWaitingDialog.dismiss(ModifyPwdActivity.this);
                    CommonUtil.showToast("修改成功");

                    ModifyPwdActivity.this.finish();
                }

                @Override
                public void onStart(ResultModel model)
                {
                    super.onStart(model);
                    HTWaitingDialog.show(ModifyPwdActivity.this);
                }

                @Override
                public void onFailed(ResultModel model)
                {
                    super.onFailed(model);
                    HTWaitingDialog.dismiss(ModifyPwdActivity.this);
                    // The toast shows the message from the failed model, whatever its content.
                    CommonUtil.showToast(model.message);
                }
            });

            Bus.register(this, builder.build());
        }
    }

    private boolean validateInput()
    {
        boolean success = false;
        String oldPwd = editOldPwd.getText().toString();
        String newPwd = editNewPwd.getText().toString();
        String newPwdToConfirm = editNewPwdConfirm.getText().toString();

        // The bean is filled before any check runs, so it holds the latest input even when
        // validation fails. Its password field gets the new password, and newPassword gets the
        // confirmation.
        loginPageBean.password = newPwd;
        loginPageBean.newPassword = newPwdToConfirm;
        loginPageBean.oldPassword = oldPwd;
        loginPageBean.registerPhone = UserDataManager.getUserInfo().getPhone();

        // The checks run in order, and only the first failing one shows its toast. For example,
        // new "12345" with confirmation "12345" fails the length check, while "123456" with
        // "123465" fails the match check.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdToConfirm))
        {
            CommonUtil.showToast("密码不能为空");
        }
        else if (newPwd.length() < 6)
        {
            CommonUtil.showToast("密码长度不能小于6位");
        }
        else if (!newPwd.equals(newPwdToConfirm))
        {
            CommonUtil.showToast("两次输入密码不一致");
        }
        else
        {
            success = true;
        }

        return success;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_modify_pwd_layout;
    }

    /**
     * Back closes the screen without sending anything. Finish validates the input and submits it.
     */
    @OnClick({R.id.back, R.id.finish})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.finish:
                submitChange();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because the binding looks the views up in the window's
        // decor view, so they must already be in place.
        ButterKnife.bind(this);
    }
}
