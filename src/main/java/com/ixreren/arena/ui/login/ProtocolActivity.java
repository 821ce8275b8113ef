/*
 * Shows the protocol layout as a plain screen whose only wired control is the back button, which
 * finishes it.
 */
package com.ixreren.arena.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;

/**
 * The user protocol that registering accepts.
 */
public class ProtocolActivity extends ArenaBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back just finishes the activity; no result is set for the caller.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
