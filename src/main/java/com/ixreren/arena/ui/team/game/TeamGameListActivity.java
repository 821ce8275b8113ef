/*
 * Hosts two pages of one team's games in a tab strip: the first pager page lists status 1 games
 * and the second lists status 2 games, each a TeamGameListFragment for the team id passed in the
 * intent. Callers build the intent with newIntent, and its boolean extra decides which tab opens
 * first.
 */
package com.ixreren.arena.ui.team.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.framework.util.FragmentUtil;
import com.ixreren.framework.widget.NoScrollViewPager;

public class TeamGameListActivity extends ArenaBaseActivity {
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.tab_layout)
	TabLayout mTabLayout;
	@BindView(R.id.view_pager)
	NoScrollViewPager mViewPager;
	private ViewPagerAdapter adapter;
	private static final String EXTRA_TEAM_ID = "team_id";
	private static final String EXTRA_HAS_UN_END_GAME = "hasUnEndGame";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_with_fragment_pager;
	}

	/**
	 * Both extras are read back in onCreate, where an empty team id makes the activity call
	 * finish.
	 */
	public static Intent newIntent(Context context, String teamId, boolean hasUnEndGame) {
		Intent intent = new Intent(context, TeamGameListActivity.class);
		intent.putExtra(EXTRA_TEAM_ID, teamId);
		intent.putExtra(EXTRA_HAS_UN_END_GAME, hasUnEndGame);
		return intent;
	}

	@OnClick(R.id.btn_back) public void onBackClick() {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTvTitle.setText(R.string.title_team_game_list);
		String teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
		if(TextUtils.isEmpty(teamId)) {
			finish();
		}
		// A missing flag counts as true, so the first tab stays selected unless the caller passes
		// false.
		boolean hasUnEnd = getIntent().getBooleanExtra(EXTRA_HAS_UN_END_GAME, true);

		adapter = new ViewPagerAdapter(FragmentUtil.getFragmentManager(this));
		adapter.addFragment("未结束", TeamGameListFragment.newInstance(teamId, 1));
		adapter.addFragment("已结束", TeamGameListFragment.newInstance(teamId, 2));
		mViewPager.setAdapter(adapter);
		mTabLayout.setupWithViewPager(mViewPager);
		// False jumps straight to the second, status 2, tab with no page-change animation.
		if(!hasUnEnd) {
			mViewPager.setCurrentItem(1, false);
		}
	}
}
