/*
 * Shows a two-tab screen for picking a player, one tab per team of a game. A caller builds the
 * launch intent with createIntent, and handleIntent reads both teams back under the same keys.
 * onCreate then builds a pager with a member-list fragment for the home team followed by one for
 * the guest team, and links the tab strip to it. The back button leaves through onBackPressed.
 */
package com.ixreren.arena.ui.game.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.arena.ui.team.member.TeamMemberListFragment;
import com.ixreren.framework.util.FragmentUtil;
import com.ixreren.framework.widget.NoScrollViewPager;

public class GamePlayerListActivity extends ArenaBaseActivity {

    /**
     * These keys are shared by createIntent and handleIntent, and the teams are read back as
     * Parcelable extras; changing one key without the other leaves that team null.
     */
    private static final String homeTeamKey = "home_team";
    private static final String guestTeamKey = "guest_team";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    ViewPagerAdapter pagerAdapter;

    private Team homeTeam, guestTeam;

    public static Intent createIntent(Context context, Team homeTeam, Team guestTeam) {
        Intent intent = new Intent(context, GamePlayerListActivity.class);
        intent.putExtra(homeTeamKey, homeTeam);
        intent.putExtra(guestTeamKey, guestTeam);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_fragment_pager;
    }

    @Override
    protected void handleIntent() {
        homeTeam = getIntent().getParcelableExtra(homeTeamKey);
        guestTeam = getIntent().getParcelableExtra(guestTeamKey);
    }

    @OnClick({R.id.btn_back})
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mTvTitle.setText("选择球员");

        pagerAdapter = new ViewPagerAdapter(FragmentUtil.getFragmentManager(this));

        // Assumes both teams were read from the intent before this point; a missing extra leaves
        // the field null, and reading teamName then throws. Home is added first, so it becomes the
        // first tab.
        pagerAdapter.addFragment(homeTeam.teamName, TeamMemberListFragment.newInstance(homeTeam, false, false));
        pagerAdapter.addFragment(guestTeam.teamName, TeamMemberListFragment.newInstance(guestTeam, false, false));

        mViewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter, so the tabs are built from the two pages just added, titled with
        // the team names given to addFragment.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
