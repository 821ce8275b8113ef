/*
 * Chooses which login-flow page to show from an int flag in the launch extras and shows it through
 * FragmentUtils under a fragment tag. Pending requests are cancelled each time the activity stops.
 */
package com.welrozo.app.android.smartcourt.view.login;

import android.os.Bundle;

import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.base.FragmentUtils;

public class LoginActivity extends BaseActivity {
    
    public static final String EXTRA_PAGE_FLAG = "page_flag";

    public LoginFragment loginFragment;
    /**
     * Stays -1 only when no extras arrived. Bundle.getInt returns 0 for a missing key, and 0
     * matches no case, so no page is shown then.
     */
    private int pageFlag = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginFragment = new LoginFragment();
        if (extras != null) {
            pageFlag = extras.getInt(EXTRA_PAGE_FLAG);
        }
        // Each known flag is passed to LoginPageFactory.create with its own tag; -1 falls back to
        // the same page as 4353, tagged "Signup".
        switch (pageFlag) {
            case 4352:
                FragmentUtils.showFragment(getSupportFragmentManager(),
                        LoginPageFactory.create(4352),
                        "Login");
                break;
            case 4353:
                FragmentUtils.showFragment(getSupportFragmentManager(),
                        LoginPageFactory.create(4353),
                        "Signup");
                break;
            case 4356:
                FragmentUtils.showFragment(getSupportFragmentManager(),
                        LoginPageFactory.create(4356),
                        "Reset");
                break;
            case -1:
                FragmentUtils.showFragment(getSupportFragmentManager(),
                        LoginPageFactory.create(4353),
                        "Signup");
        }
    }
    
    @Override
    protected void onStop(){
        super.onStop();
        // Calls the inherited cancelRequests on every stop, not only when the activity finishes.
        cancelRequests();
    }
}
