/*
 * Hosts the password-recovery flow and holds the LoginPageBean that its fragments fill in and
 * send. onCreate reads the fast-login flag and phone from the launching intent. It then puts
 * either ResetPwdFragment (fast-login path) or ForgetPwdFragment (code check first) into
 * R.id.fragment_container.
 */
package com.ixreren.arena.ui.login.findpwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.login.LoginPageBean;
import com.ixreren.framework.util.FragmentUtil;

public class FindPwdActivity extends ArenaBaseActivity {

    /**
     * One bean per activity instance; ForgetPwdFragment and ResetPwdFragment each fetch it in
     * onResume, so values written in the first step reach the reset request.
     */
    private LoginPageBean loginPage = new LoginPageBean();
    public boolean fromFastLogin = false;
    public String phone;

    public static Intent createIntent(Context context) {
        return new Intent(context, FindPwdActivity.class);
    }

    /**
     * These extras are read back in onCreate under the same keys; createIntent omits them, so
     * fromFastLogin falls back to false and phone to null.
     */
    public static Intent createFastLoginIntent(Context context, boolean fromFastLogin, String phone){
        Intent intent = new Intent(context, FindPwdActivity.class);
        intent.putExtra("extra_from_fast_login", fromFastLogin);
        intent.putExtra("extra_phone", phone);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd_layout;
    }

    public LoginPageBean getLoginPage() {
        return loginPage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fromFastLogin = getIntent().getBooleanExtra("extra_from_fast_login" , false);
        //从免密码登陆跳过来的手机号，找回密码直接赋值用
        phone = getIntent().getStringExtra("extra_phone");

        if (fromFastLogin) {
            FragmentUtil.replaceOrAddFragment(this, R.id.fragment_container, new ResetPwdFragment());
        } else {
            FragmentUtil.replaceOrAddFragment(this, R.id.fragment_container, new ForgetPwdFragment());
        }
    }

}
