/*
 * Hosts the team member list under a titled bar with a back button. Callers build the intent with
 * either a Team or a team id, plus the isMyTeam and isManager flags. handleIntent reads all four
 * extras. onCreate then creates a TeamMemberListFragment from whichever of team or id is present,
 * unless the container already holds one.
 */
package com.ixreren.arena.ui.team.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.framework.util.FragmentUtil;

/**
 * 球员列表
 */

public class TeamMemberListActivity extends ArenaBaseActivity {

    private static final String EXTRA_IS_MY_TEAM = "is_my_team";
    private static final String EXTRA_IS_MANAGER = "is_manager";
    private static final String EXTRA_TEAM_ID = "teamId";
    private static final String EXTRA_TEAM = "team";

    private boolean isMyTeam;//是否是我的球队
    private boolean isManager;//是否是管理员

    private String teamId;

    TeamMemberListFragment fragment;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    public static Intent newIntent(Context context, Team team, boolean isMyTeam, boolean isManager) {
        Intent intent = new Intent(context, TeamMemberListActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        intent.putExtra(EXTRA_IS_MY_TEAM, isMyTeam);
        intent.putExtra(EXTRA_IS_MANAGER, isManager);
        return intent;
    }

    /**
     * Puts only the team id, so handleIntent finds no Team extra and onCreate builds the fragment
     * from the id.
     */
    public static Intent newIntent(Context context, String teamId, boolean isMyTeam, boolean isManager) {
        Intent intent = new Intent(context, TeamMemberListActivity.class);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        intent.putExtra(EXTRA_IS_MY_TEAM, isMyTeam);
        intent.putExtra(EXTRA_IS_MANAGER, isManager);
        return intent;
    }

    private Team team;//如果不传teamId传的是team

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_fragment;
    }

    @Override
    protected void handleIntent() {
        team = getIntent().getParcelableExtra(EXTRA_TEAM);
        teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
        // Missing flags default to false.
        isMyTeam = getIntent().getBooleanExtra(EXTRA_IS_MY_TEAM, false);
        isManager = getIntent().getBooleanExtra(EXTRA_IS_MANAGER, false);
    }

    @OnClick(R.id.btn_back)
    void onClick(View view) {//返回键响应
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText(getString(R.string.title_team_member_list));//设置标题
        // An existing fragment in the container is reused, so a recreated activity whose fragment
        // was restored does not add a second one.
        fragment = (TeamMemberListFragment) FragmentUtil.findFragmentById(this, R.id.fragment_container);
        if (fragment == null) {//创建fragment
            // A Team takes priority. An intent from the Team overload carries no team id, and one
            // from the id overload carries no Team.
            if (team != null) {//创建不同类型的球员列表
                fragment = TeamMemberListFragment.newInstance(team, isMyTeam, isManager);
            } else {
                fragment = TeamMemberListFragment.newInstance(teamId, isMyTeam, isManager);
            }
            FragmentUtil.replaceOrAddFragment(this, R.id.fragment_container, fragment);
        }
    }
}
