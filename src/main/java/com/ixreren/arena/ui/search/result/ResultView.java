/*
 * Tabbed fragment that shows search results by category: games, leagues, videos, teams and
 * stadiums. Each category with results gets one SearchResultFragment page, titled from a string
 * resource, and the tab bar is hidden when there is only one page. mSearchMode tracks the category
 * of the shown page. newInstance sets it first, page selection updates it, the state saver keeps
 * it, and onResume moves the pager back to it.
 */
package com.ixreren.arena.ui.search.result;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.evernote.android.state.State;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.base.ArenaFragmentStatePagerAdapter;
import com.ixreren.arena.ui.search.SearchActivity;
import com.ixreren.framework.widget.NoScrollViewPager;

import java.util.ArrayList;

public class ResultView extends ArenaBaseFragment {
    /**
     * Argument keys shared by newInstance and initArguments.
     */
    public static final String GAMES_KEY = "games";
    public static final String LEAGUES_KEY = "leagues";
    public static final String VIDEOS_KEY = "videos";
    public static final String TEAMS_KEY = "teams";
    public static final String STADIUMS_KEY = "stadiums";
    public static final String KEYWORD_KEY = "keyword";
    public static final String SEARCH_MODE_KEY = "searchMode";
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Its page titles drive both the tab labels and the title-to-mode mapping in onPageSelected.
     */
    private ArenaFragmentStatePagerAdapter pagerAdapter;
    /**
     * A non-null page fragment tells selectTab that its category had results.
     */
    private SearchResultFragment gameFragment;
    private SearchResultFragment leagueFragment;
    private SearchResultFragment videoFragment;
    private SearchResultFragment teamFragment;
    private SearchResultFragment stadiumFragment;
    private ArrayList<Game> games;
    private ArrayList<League> leagues;
    private ArrayList<Video> videos;
    private ArrayList<Team> teams;
    private ArrayList<Stadium> stadiums;
    private String keyword;
    /**
     * Holds one of the SearchActivity MODE_ constants; ResultView$$StateSaver saves and restores
     * it.
     */
    @State
    byte mSearchMode;

    /**
     * searchMode chooses the tab that is selected on resume.
     */
    public static ResultView newInstance(ArrayList<Game> games, ArrayList<League> leagues,
                                         ArrayList<Video> videos, ArrayList<Team> teams,
                                         ArrayList<Stadium> stadiums, String keyword, byte searchMode) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(GAMES_KEY, games);
        args.putParcelableArrayList(LEAGUES_KEY, leagues);
        args.putParcelableArrayList(VIDEOS_KEY, videos);
        args.putParcelableArrayList(TEAMS_KEY, teams);
        args.putParcelableArrayList(STADIUMS_KEY, stadiums);
        args.putString(KEYWORD_KEY, keyword);
        args.putByte(SEARCH_MODE_KEY, searchMode);
        ResultView fragment = new ResultView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        games = getArguments().getParcelableArrayList(GAMES_KEY);
        leagues = getArguments().getParcelableArrayList(LEAGUES_KEY);
        videos = getArguments().getParcelableArrayList(VIDEOS_KEY);
        teams = getArguments().getParcelableArrayList(TEAMS_KEY);
        stadiums = getArguments().getParcelableArrayList(STADIUMS_KEY);
        keyword = getArguments().getString(KEYWORD_KEY);
        // Sets the starting mode from the arguments.
        mSearchMode = getArguments().getByte(SEARCH_MODE_KEY);
    }

    @Override
    protected void initView() {
        // The child fragment manager ties the result pages to this fragment's lifecycle.
        pagerAdapter = new ArenaFragmentStatePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Tabs are built from the adapter's page titles, so any later change to the adapter is
        // reflected in the tabs.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the selected page back to a mode by title. The literal titles must match
                // the text of the game, league, video, team and stadium string resources; a title
                // that matches none of them leaves mSearchMode unchanged.
                String title = pagerAdapter.getPageTitle(position).toString();
                switch (title) {
                    case "比赛":
                        mSearchMode = SearchActivity.MODE_GAME;
                        break;
                    case "联赛":
                        mSearchMode = SearchActivity.MODE_LEAGUE;
                        break;
                    case "视频":
                        mSearchMode = SearchActivity.MODE_VIDEO;
                        break;
                    case "球队":
                        mSearchMode = SearchActivity.MODE_TEAM;
                        break;
                    case "场馆":
                        mSearchMode = SearchActivity.MODE_STADIUM;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Shows the lists read from the arguments.
        showResults(games, leagues, videos, teams, stadiums, keyword);
    }

    /**
     * Stores the new results, then rebuilds the pages. Every list must be non-null because isEmpty
     * is called on each one. Pages are added in a fixed order: game, league, video, team, stadium.
     */
    public void showResults(ArrayList<Game> games, ArrayList<League> leagues, ArrayList<Video> videos,
                            ArrayList<Team> teams, ArrayList<Stadium> stadiums, String keyword) {
        this.keyword = keyword;
        this.games = games;
        this.leagues = leagues;
        this.videos = videos;
        this.teams = teams;
        this.stadiums = stadiums;
        // The adapter is cleared first so pages from an earlier search do not remain.
        pagerAdapter.clear();
        if (!games.isEmpty()) {
            gameFragment = SearchResultFragment.newInstance(SearchActivity.MODE_GAME, games, keyword);
            // The title check adds at most one page per category.
            if (pagerAdapter.getPositionByTitle(getString(R.string.game)) < 0) {
                pagerAdapter.addFragment(getString(R.string.game), gameFragment);
            }
        }

        if (!leagues.isEmpty()) {
            leagueFragment = SearchResultFragment.newInstance(SearchActivity.MODE_LEAGUE, leagues, keyword);
            if (pagerAdapter.getPositionByTitle(getString(R.string.league)) < 0) {
                pagerAdapter.addFragment(getString(R.string.league), leagueFragment);
            }
        }

        if (!videos.isEmpty()) {
            videoFragment = SearchResultFragment.newInstance(SearchActivity.MODE_VIDEO, videos, keyword);
            if (pagerAdapter.getPositionByTitle(getString(R.string.video)) < 0) {
                pagerAdapter.addFragment(getString(R.string.video), videoFragment);
            }
        }

        // Example: if only teams has results, exactly one page is added and the tab bar below is
        // hidden.
        if (!teams.isEmpty()) {
            teamFragment = SearchResultFragment.newInstance(SearchActivity.MODE_TEAM, teams, keyword);
            if (pagerAdapter.getPositionByTitle(getString(R.string.team)) < 0) {
                pagerAdapter.addFragment(getString(R.string.team), teamFragment);
            }
        }

        if (!stadiums.isEmpty()) {
            stadiumFragment = SearchResultFragment.newInstance(SearchActivity.MODE_STADIUM, stadiums, keyword);
            if (pagerAdapter.getPositionByTitle(getString(R.string.stadium)) < 0) {
                pagerAdapter.addFragment(getString(R.string.stadium), stadiumFragment);
            }
        }
        // The tab bar is hidden for exactly one page and shown for zero or for several.
        if (pagerAdapter.getCount() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selects the tab for the current mode on each resume, including after recreation.
        selectTab(mSearchMode);
    }

    private void selectTab(int searchMode) {
        // getString needs the fragment to be attached, so nothing happens when it is not.
        if (!isAdded()) {
            return;
        }
        switch (searchMode) {
            case SearchActivity.MODE_GAME:
                if (null != gameFragment) {
                    // Passing false jumps straight to the page without a scroll animation.
                    viewPager.setCurrentItem(pagerAdapter.getPositionByTitle(getString(R.string.game)), false);
                }
                break;
            case SearchActivity.MODE_LEAGUE:
                if (null != leagueFragment) {
                    viewPager.setCurrentItem(pagerAdapter.getPositionByTitle(getString(R.string.league)), false);
                }
                break;
            case SearchActivity.MODE_VIDEO:
                if (null != videoFragment) {
                    viewPager.setCurrentItem(pagerAdapter.getPositionByTitle(getString(R.string.video)), false);
                }
                break;
            case SearchActivity.MODE_TEAM:
                if (null != teamFragment) {
                    viewPager.setCurrentItem(pagerAdapter.getPositionByTitle(getString(R.string.team)), false);
                }
                break;
            case SearchActivity.MODE_STADIUM:
                if (null != stadiumFragment) {
                    viewPager.setCurrentItem(pagerAdapter.getPositionByTitle(getString(R.string.stadium)), false);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_tab_viewpager;
    }
}
