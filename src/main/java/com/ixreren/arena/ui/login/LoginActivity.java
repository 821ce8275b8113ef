package com.ixreren.arena.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.LoginModelActivity;
import com.ixreren.framework.util.FragmentUtil;

/**
 * The login screen, opened from every place that needs a logged-in user, often for a result. It
 * hosts LoginFragment; when the login flow ends (log in, bind a phone, or register and complete the
 * profile) it closes with RESULT_OK.
 */
public class LoginActivity extends LoginModelActivity {

    /** Which page asked for the login. */
    public static final String EXTRA_SOURCE_CODE = "source_code";

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    public static Intent createIntent(Context context, int sourceCode) {
        return createIntentWithSourceCode(context, sourceCode);
    }

    public static Intent createIntentWithSourceCode(Context context, int sourceCode) {
        return createIntent(context).putExtra(EXTRA_SOURCE_CODE, sourceCode);
    }

    /**
     * The login screen comes up from the bottom; called right after starting it.
     */
    public static void overridePopupTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.nomove);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentUtil.replaceOrAddFragment(this, R.id.fragment_container, new LoginFragment());
        }
    }

    @Override
    public void onEvent(Event.LoginEvent event) {
        setResult(RESULT_OK);
        super.onEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.nomove, R.anim.out_from_bottom);
    }
}
