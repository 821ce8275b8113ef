/*
 * Shows a full-screen message built from intent extras. newIntent packs a title, content and
 * drawable id, handleIntent reads them into fields, and onResume writes them into the views, with
 * the drawable placed above the state text. The back button finishes the activity.
 */
package com.ixreren.arena.ui.common;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.framework.R;

public class SimpleErrorActivity extends ArenaBaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_DRAWABLE_TOP = "drawableTop";

    @BindView(com.ixreren.arena.basketball.R.id.tv_title)
    TextView tvTitle;

    /**
     * This id comes from the framework's resources, while the other ids use the app's resources.
     */
    @BindView(R.id.tv_state)
    TextView tvState;

    private String title;
    private String content;
    /**
     * A drawable resource id; 0, the default when the extra is missing, shows no top drawable.
     */
    private int drawableTop;

    public static Intent newIntent(Context context, String title, String content, int drawableTop) {
        Intent intent = new Intent(context, SimpleErrorActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_DRAWABLE_TOP, drawableTop);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return com.ixreren.arena.basketball.R.layout.activity_simple_error;
    }

    @OnClick(com.ixreren.arena.basketball.R.id.btn_back)
    public void close() {
        finish();
    }

    @Override
    protected void handleIntent() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        content = getIntent().getStringExtra(EXTRA_CONTENT);
        drawableTop = getIntent().getIntExtra(EXTRA_DRAWABLE_TOP, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are refilled from the fields on every resume, so handleIntent must already
        // have run.
        tvTitle.setText(title);
        tvState.setText(content);
        tvState.setCompoundDrawablesWithIntrinsicBounds(0, drawableTop, 0, 0);
    }
}
