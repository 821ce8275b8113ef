/*
 * Hosts the team video list. It reads a team id from the launching Intent and closes itself when
 * that id is missing or empty. Otherwise it sets the title and places a TeamVideoListFragment
 * built from the id in the fragment container. Callers should build the Intent with createIntent
 * so the extra is stored under the key that onCreate reads.
 */
package com.ixreren.arena.ui.team.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.framework.util.FragmentUtil;

/**
 * 显示该战队的所有视频的activity
 */

public class TeamVideoListActivity extends ArenaBaseActivity {
    /**
     * Extra key shared by createIntent and onCreate. It differs from the fragment's argument key
     * "teamId", so the two keys cannot be swapped.
     */
    private static final String TEAM_ID_KEY = "team_id";
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * 创建显示该战队所有视频的Intent
     *
     * @param context 上下文
     * @param teamId  战队id
     * @return intent
     */
    public static Intent createIntent(Context context, String teamId) {
        Intent intent = new Intent(context, TeamVideoListActivity.class);
        intent.putExtra(TEAM_ID_KEY, teamId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_fragment;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String teamId = getIntent().getStringExtra(TEAM_ID_KEY);
        // A null or empty id leaves nothing to show, so the activity finishes and returns before
        // it touches any view or fragment.
        if (TextUtils.isEmpty(teamId)) {
            finish();
            return;
        }

        mTvTitle.setText(getString(R.string.title_team_video_list));

        // A fragment already in the container, for example one restored with the saved state, is
        // reused. A new one is created only when none is found, so two lists are never stacked.
        TeamVideoListFragment fragment = (TeamVideoListFragment) FragmentUtil
                .findFragmentById(this, R.id.fragment_container);
        if (fragment == null) {
            fragment = TeamVideoListFragment.newInstance(teamId);
            FragmentUtil.replaceOrAddFragment(this, R.id.fragment_container, fragment);
        }
    }

}
