/*
 * Shows a help screen whose only behaviour is a back button that closes it. Callers start it with
 * the intent from createIntent.
 */
package com.ixreren.arena.ui.other;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;

public class WantLiveHelpActivity extends ArenaBaseActivity {

    /**
     * The intent carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, WantLiveHelpActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_want_live_help;
    }

    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        finish();
    }
}
