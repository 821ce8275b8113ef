/*
 * Screen that hosts GameVideoListFragment under a fixed title. createIntent packs an id and a
 * gaming flag as extras, handleIntent reads them back into fields, and onCreate hands those fields
 * to the fragment. The fields must therefore be filled before onCreate builds the fragment. The
 * back button only finishes the activity.
 */
package com.ixreren.arena.ui.game.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.framework.util.FragmentUtil;

/**
 * 视频列表activity
 */
public class VideoListActivity extends ArenaBaseActivity {
    public static final String EXTRA_BIZ_ID = "bizId";
    /**
     * Private, unlike EXTRA_BIZ_ID, so callers can set this extra only through createIntent.
     */
    private static final String EXTRA_IS_GAMING = "isGaming";

    private String bizId;
    private boolean isGaming;

    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Builds the launch intent. handleIntent reads both extras back under the same keys.
     */
    public static Intent createIntent(Context context,String bizId,boolean isGaming) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra(EXTRA_BIZ_ID, bizId);
        intent.putExtra(EXTRA_IS_GAMING,isGaming);
        return intent;
    }

    @Override
    protected void handleIntent() {
        bizId = getIntent().getStringExtra(EXTRA_BIZ_ID);
        // A missing extra is read as not gaming.
        isGaming = getIntent().getBooleanExtra(EXTRA_IS_GAMING,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("比赛视频");
        // A fragment already registered under this tag, such as one kept after recreation, is
        // reused so that no second copy is added; a new one is built from the extras only when
        // none is found.
        GameVideoListFragment fragment = (GameVideoListFragment) getSupportFragmentManager().findFragmentByTag(GameVideoListFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = GameVideoListFragment.newInstance(bizId,isGaming);
        }
        FragmentUtil.showOrAddFragment(this, R.id.fragment_container, fragment);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_fragment;
    }


    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        finish();
    }
}
