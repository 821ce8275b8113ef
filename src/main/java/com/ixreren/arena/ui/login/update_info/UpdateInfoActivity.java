/*
 * Hosts the profile-completion flow and owns the UserInfo that every step fragment reads and fills
 * in. It starts with UpdateNameFragment, and the back key either pops a step or ends the flow
 * through sendLoginBroadcast.
 */
package com.ixreren.arena.ui.login.update_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.ui.base.LoginModelActivity;

/**
 * 完善用户信息的界面
 */
public class UpdateInfoActivity extends LoginModelActivity {

    public UserInfo userInfo;

    public static Intent newIntent(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, UpdateInfoActivity.class);
        intent.putExtra("user_info", userInfo);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_info_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This can be null when no extra was passed; UpdateInfoBaseFragment.getUserInfo then
        // creates an empty UserInfo.
        userInfo = getIntent().getParcelableExtra("user_info");
        UpdateInfoBaseFragment fragment = new UpdateNameFragment();
        // The first step is not on the back stack, so backing out of it takes the zero-count
        // branch in onKeyDown.
        FragmentSwitchController.addFragment(getSupportFragmentManager(),
                fragment, fragment.getClass().getSimpleName(), R.id.fragment_container);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the key-down of the back key and always consumes it. With an empty back
        // stack the flow ends through sendLoginBroadcast; otherwise the top step is popped at
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getSupportFragmentManager().getBackStackEntryCount()==0) {
                sendLoginBroadcast();
            } else {
                getSupportFragmentManager().popBackStackImmediate();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
