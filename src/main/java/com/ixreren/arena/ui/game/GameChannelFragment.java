/*
 * Game channel screen with four swipeable pages, a row of tab buttons, a sliding indicator under
 * them and a search button. The pages are built once in onCreate and handed to the pager in
 * initViews, so onCreate must run first. A page change moves the indicator and hides search on the
 * third page. Tab clicks only set the pager's page, and the search button opens search in a mode
 * chosen from the current page.
 */
package com.ixreren.arena.ui.game;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.arena.ui.ladder.LadderFragment;
import com.ixreren.arena.ui.league.LeagueListFragment;
import com.ixreren.arena.ui.search.SearchActivity;
import com.ixreren.arena.ui.video.rank.RankFragment;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.FragmentUtil;

/**
 * 类描述：约赛列表 主界面
 *
 */

public class GameChannelFragment extends ArenaBaseFragment {

    @BindView(R.id.btn_tab_game)
    TextView mBtnTabGame;

    @BindView(R.id.btn_tab_league)
    TextView mBtnTabLeague;

    @BindView(R.id.btn_tab_rank)
    TextView mBtnTabRank;

    @BindView(R.id.btn_tab_video)
    TextView mBtnTabVideo;

    @BindView(R.id.v_indicator)
    View mVIndicator;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.iv_search)
    ImageView mIvSearch;

    ViewPagerAdapter pagerAdapter;

    public static GameChannelFragment newInstance() {
        Bundle args = new Bundle();
        GameChannelFragment fragment = new GameChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page order matters: tab clicks, the indicator offset, search visibility and getTabType
        // all work by index 0 to 3.
        pagerAdapter = new ViewPagerAdapter(FragmentUtil.getChildFragmentManager(this));
        pagerAdapter.addFragment(getString(R.string.game), GameListFragment.newInstance(GameListFragment.STATUS_NOT_END, true));
        pagerAdapter.addFragment("", LeagueListFragment.newInstance());
        pagerAdapter.addFragment("", LadderFragment.newInstance());
        // The rank page from the video package sits at index 3, which the video tab and the video
        // search mode both rely on.
        pagerAdapter.addFragment("", RankFragment.newInstance(null));
    }

    @Override
    protected void initViews() {
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, 4, so every page stays alive while off screen.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                // Search is hidden on index 2, the ladder page; getTabType would map that index to
                // game mode anyway.
                mIvSearch.setVisibility(position == 2 ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_game;
    }

    @OnClick({R.id.btn_tab_game, R.id.btn_tab_league, R.id.btn_tab_rank, R.id.btn_tab_video,R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tab_game:
                // Only selects the page; the indicator and the search button update through the
                // page listener.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.btn_tab_league:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.btn_tab_rank:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.btn_tab_video:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.iv_search:
                startActivitySafely(SearchActivity.createIntent(activity,getTabType()));
                break;
            default:
                break;
        }
    }

    private void updateIndicator(int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVIndicator.getLayoutParams();
        // Each tab step is 60dp with a 10dp start offset: index 2 gives 2 × 60 + 10 = 130dp, then
        // converted to pixels.
        params.leftMargin = position * DeviceUtil.dpToPxValue(60.0F) + DeviceUtil.dpToPxValue(10.0F);
        mVIndicator.setLayoutParams(params);
    }

    private byte getTabType() {
        // Pages 0 and 2 fall through to game mode; page 1 maps to league and page 3 to video.
        switch (mViewPager.getCurrentItem()) {
            case 1:
                return SearchActivity.MODE_LEAGUE;
            case 3:
                return SearchActivity.MODE_VIDEO;
            default:
                return SearchActivity.MODE_GAME;
        }
    }

    public void selectTab(int position) {
        mViewPager.setCurrentItem(position);
    }
}
