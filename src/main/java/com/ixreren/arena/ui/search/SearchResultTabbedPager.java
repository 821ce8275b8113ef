/*
 * Tab pager for search results. populateTabs clears the existing tabs, then builds a new fragment
 * for each non-empty result list in the given SearchPageBean, in the order games, leagues, videos,
 * teams, stadiums. It hands each fragment the same bean and adds a tab titled with that fragment's
 * type name. It then selects the tab that matches the search mode and hides the tab indicator when
 * only one tab exists. The fragment fields keep the latest fragment of each kind for
 * setCurrentTab.
 */
package com.ixreren.arena.ui.search;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import com.ixreren.arena.widget.TabbedViewPager;

public class SearchResultTabbedPager extends TabbedViewPager {

    private static String TAG = "SearchResultTabbedPager";

    private GameResultFragment gameFragment;
    private TeamResultFragment teamFragment;
    private LeagueResultFragment leagueFragment;
    private VideoResultFragment videoFragment;
    private StadiumResultFragment stadiumFragment;

    public SearchResultTabbedPager(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    public SearchResultTabbedPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultTabbedPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Selects a tab only when the fragment for the mode exists and its title is among the current
     * tabs; otherwise the selection is not touched. The title check matters because the fragment
     * fields survive repopulation. After a search with teams and a later one without, teamFragment
     * is still set but its tab is gone.
     */
    private void setCurrentTab(int mode){
        switch (mode){
            case SearchActivity.MODE_GAME:
                if(gameFragment != null && mTabPagerAdapter.indexOfTitle(gameFragment.getTypeName()) >= 0){
                    mViewPager.setCurrentItem(mTabPagerAdapter.indexOfTitle(gameFragment.getTypeName()),false);
                }
                break;
            case SearchActivity.MODE_LEAGUE:
                if(leagueFragment != null && mTabPagerAdapter.indexOfTitle(leagueFragment.getTypeName()) >= 0){
                    mViewPager.setCurrentItem(mTabPagerAdapter.indexOfTitle(leagueFragment.getTypeName()),false);
                }
                break;
            case SearchActivity.MODE_VIDEO:
                if(videoFragment != null && mTabPagerAdapter.indexOfTitle(videoFragment.getTypeName()) >= 0){
                    mViewPager.setCurrentItem(mTabPagerAdapter.indexOfTitle(videoFragment.getTypeName()),false);
                }
                break;
            case SearchActivity.MODE_TEAM:
                if(teamFragment != null && mTabPagerAdapter.indexOfTitle(teamFragment.getTypeName()) >= 0){
                    mViewPager.setCurrentItem(mTabPagerAdapter.indexOfTitle(teamFragment.getTypeName()),false);
                }
                break;
            case SearchActivity.MODE_STADIUM:
                if(stadiumFragment != null && mTabPagerAdapter.indexOfTitle(stadiumFragment.getTypeName()) >= 0){
                    mViewPager.setCurrentItem(mTabPagerAdapter.indexOfTitle(stadiumFragment.getTypeName()),false);
                }
                break;
        }
    }

    public void populateTabs(SearchPageBean pageBean,int mode) {
        // Old tabs are removed first, so result types missing from this search lose their tab.
        mTabPagerAdapter.clearTabs();

        // 赛事单项
        if (!pageBean.games.isEmpty()) {
            gameFragment = GameResultFragment.newInstance();
            gameFragment.setPageBean(pageBean);
            // Titles are the fragments' type names, so a title that is already present is not
            // added a second time.
            if (mTabPagerAdapter.indexOfTitle(gameFragment.getTypeName()) < 0) {
                mTabPagerAdapter.addTab(gameFragment.getTypeName(), gameFragment);
            }
        }

        // 联赛
        if (!pageBean.leagues.isEmpty()) {
            leagueFragment = LeagueResultFragment.newInstance();
            leagueFragment.setPageBean(pageBean);
            if (mTabPagerAdapter.indexOfTitle(leagueFragment.getTypeName()) < 0) {
                mTabPagerAdapter.addTab(leagueFragment.getTypeName(), leagueFragment);
            }
        }

        // 视频
        if (!pageBean.videos.isEmpty()) {
            videoFragment = VideoResultFragment.newInstance();
            videoFragment.setPageBean(pageBean);
            if (mTabPagerAdapter.indexOfTitle(videoFragment.getTypeName()) < 0) {
                mTabPagerAdapter.addTab(videoFragment.getTypeName(), videoFragment);
            }
        }

        // 球队
        if (!pageBean.teams.isEmpty()) {
            teamFragment = TeamResultFragment.newInstance();
            teamFragment.setPageBean(pageBean);
            if (mTabPagerAdapter.indexOfTitle(teamFragment.getTypeName()) < 0) {
                mTabPagerAdapter.addTab(teamFragment.getTypeName(), teamFragment);
            }
        }

        //场馆
        if (!pageBean.stadiums.isEmpty()) {
            stadiumFragment = StadiumResultFragment.newInstance();
            stadiumFragment.setPageBean(pageBean);
            if (mTabPagerAdapter.indexOfTitle(stadiumFragment.getTypeName()) < 0) {
                mTabPagerAdapter.addTab(stadiumFragment.getTypeName(), stadiumFragment);
            }
        }

        // Tab changes are announced once, after all additions and before setCurrentTab looks up
        // the tab indexes.
        mTabPagerAdapter.notifyTabsChanged();

        setCurrentTab(mode);

        // With one tab, for example after a search that found only videos, the indicator is
        // hidden. With two or more tabs it is shown.
        if (mTabPagerAdapter.getCount() == 1) {
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
        }

    }
}
