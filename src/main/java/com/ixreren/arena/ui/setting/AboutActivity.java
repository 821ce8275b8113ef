/*
 * Shows a simple about screen whose title is the app name with a fixed prefix and whose back
 * control closes the activity.
 */
package com.ixreren.arena.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;

public class AboutActivity extends ArenaBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setCheckNetwork(false);
        super.onCreate(savedInstanceState);
        View btBack = findViewById(R.id.back);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.title);
        // The prefix and the app name are joined with no separator.
        String title = "关于" + getResources().getString(R.string.app_name);
        tvTitle.setText(title);
    }
}
