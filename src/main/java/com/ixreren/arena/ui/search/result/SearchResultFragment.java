/*
 * Shows one kind of search result, such as games, leagues, videos, teams or stadiums, as an
 * endlessly scrolling list. The first page arrives through fragment arguments and is passed to a
 * presenter chosen by the type byte; later pages are requested from that presenter as the user
 * scrolls. Each page the presenter converts is appended through addItems, which also completes the
 * adapter's load-more cycle. Tapping a row opens the detail screen that matches the row's item
 * class.
 */
package com.ixreren.arena.ui.search.result;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.flexible.ProgressItem;
import com.ixreren.arena.ui.game.GameItem;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.league.LeagueItem;
import com.ixreren.arena.ui.league.detail.LeagueDetailActivity;
import com.ixreren.arena.ui.search.SearchActivity;
import com.ixreren.arena.ui.stadium.StadiumItem;
import com.ixreren.arena.ui.stadium.detail.StadiumDetailActivity;
import com.ixreren.arena.ui.team.TeamItem;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;
import com.ixreren.arena.ui.video.VideoItem;
import com.ixreren.arena.ui.video.vod.ToVodActivityUtils;
import com.ixreren.framework.mvp.Presenter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchResultFragment extends ArenaMvpFragment implements SearchResultContract.View,
        FlexibleAdapter.EndlessScrollListener, FlexibleAdapter.OnItemClickListener {
  @BindView(R.id.rv_list) RecyclerView rvList;
  protected ArenaFlexibleAdapter adapter;
  private ProgressItem progressItem;
  private ArrayList<IFlexible> items = new ArrayList<>();
  /**
   * Raw list whose element type depends on searchType; it goes unchecked to the presenter's
   * showResults, which treats it as its own model type.
   */
  private ArrayList searchResults;
  private String keyword;
  /**
   * Must match one of the SearchActivity mode constants, or createPresenterForType yields no
   * presenter.
   */
  private byte searchType;

  public static final String ARG_DATA = "data";
  public static final String ARG_KEYWORD = "keyword";
  public static final String ARG_TYPE = "type";

  /**
   * The results list must hold Parcelable entities matching the type, since it is stored with
   * putParcelableArrayList.
   */
  public static SearchResultFragment newInstance(byte type, ArrayList results, String keyword) {
    Bundle args = new Bundle();
    args.putParcelableArrayList(ARG_DATA, results);
    args.putString(ARG_KEYWORD, keyword);
    args.putByte(ARG_TYPE, type);

    SearchResultFragment fragment = new SearchResultFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.partial_simple_list;
  }

  @Override protected void initView() {
    adapter = new ArenaFlexibleAdapter(items, this);
    progressItem = new ProgressItem();
    // The progress item is shown at the list end while a page is loading, and onLoadMore fires
    // when the end is reached.
    adapter.setEndlessScrollListener(this, progressItem);
    // Lets the adapter count pages as blocks of 20 items, which determines the currentPage value
    // it reports to onLoadMore.
    adapter.setEndlessPageSize(20);
    rvList.setAdapter(adapter);
    rvList.setLayoutManager(new SmoothScrollLinearLayoutManager(getContext()));
    rvList.addItemDecoration(RecycleViewDividerFactory.createDivider(getContext()));
  }

  /**
   * createPresenterForType reads searchType and keyword, so these fields must be filled from the
   * arguments before the presenter is created.
   */
  @Override protected void initArguments() {
    searchResults = getArguments().getParcelableArrayList(ARG_DATA);
    keyword = getArguments().getString(ARG_KEYWORD);
    searchType = getArguments().getByte(ARG_TYPE);
  }

  // Shows the results passed in the arguments the first time the list is empty
  @Override protected void loadData(boolean forceRefresh) {
    // Checking that items is empty keeps a second loadData call from appending the same first page
    // again after addItems has filled the list.
    if (searchResults != null && items.isEmpty()) {
      ((SearchResultContract.Presenter) presenter).showResults(searchResults);
    }
  }

  @Override protected void bindPresenter() {
    ((SearchResultContract.Presenter) presenter).attachView(this);
  }

  @Override protected Presenter createPresenter() {
    return createPresenterForType();
  }

  @SuppressWarnings("unchecked")
  protected SearchResultContract.Presenter createPresenterForType() {
    SearchResultContract.Presenter presenter = null;
    // Picks the presenter whose model type matches the results passed in the arguments. For
    // example, MODE_TEAM gives a presenter that wraps each Team in a TeamItem. An unmatched mode
    // leaves the presenter null.
    switch (searchType) {
      case SearchActivity.MODE_GAME:
        presenter = new SearchGameResultPresenter(keyword);
        break;
      case SearchActivity.MODE_LEAGUE:
        presenter = new SearchLeagueResultPresenter(keyword);
        break;
      case SearchActivity.MODE_VIDEO:
        presenter = new SearchVideoResultPresenter(keyword);
        break;
      case SearchActivity.MODE_TEAM:
        presenter = new SearchTeamResultPresenter(keyword);
        break;
      case SearchActivity.MODE_STADIUM:
        presenter = new SearchStadiumResultPresenter(keyword);
        break;
    }
    return presenter;
  }

  /**
   * Intentionally empty: reaching the end of the results needs no extra handling here.
   */
  @Override public void noMoreLoad(int newItemsSize) {
  }

  /**
   * Asks for the page after the one the adapter reports. For example, currentPage 1 requests page
   * 2.
   */
  @Override public void onLoadMore(int lastPosition, int currentPage) {
    ((SearchResultContract.Presenter) presenter).loadPage(currentPage + 1);
  }

  /**
   * The fragment's own list is updated first so that loadData sees it as non-empty. The same items
   * then go to the adapter, which appends them and ends the pending load-more.
   */
  @Override public void addItems(List<? extends IFlexible> items) {
    this.items.addAll(items);
    adapter.onLoadMoreComplete(items);
  }

  @Override public void showError() {
    // Ends the pending load-more with an empty page, passing -1 as the delay argument, so the
    // adapter stops waiting for this request.
    adapter.onLoadMoreComplete(Collections.<IFlexible>emptyList(), -1L);
  }

  /**
   * Uses the item's class to decide which screen to open, and casts its model back to the entity
   * type stored by the matching presenter. Rows of any other class, such as the progress item,
   * return false and are not handled.
   */
  @Override public boolean onItemClick(int position) {
    IFlexible item = adapter.getItem(position);
    boolean handled = false;
    if (item instanceof GameItem) {
      GameItem gameItem = (GameItem) item;
      startActivity(GameActivity.newIntent(getContext(), (Game) gameItem.getModel()));
      handled = true;
    } else if (item instanceof LeagueItem) {
      LeagueItem leagueItem = (LeagueItem) item;
      startActivity(LeagueDetailActivity.createIntent(getContext(), (League) leagueItem.getModel()));
      handled = true;
    } else if (item instanceof VideoItem) {
      VideoItem videoItem = (VideoItem) item;
      // Video rows hold a VideoWrapper, so the Video itself is taken from its video field before
      // being opened.
      ToVodActivityUtils.openDefaultVideo(activity, ((VideoWrapper) videoItem.getModel()).video);
      handled = true;
    } else if (item instanceof TeamItem) {
      TeamItem teamItem = (TeamItem) item;
      startActivity(TeamDetailActivity.newIntentWithTeam(getContext(), teamItem.getModel()));
      handled = true;
    } else if (item instanceof StadiumItem) {
      StadiumItem stadiumItem = (StadiumItem) item;
      startActivity(StadiumDetailActivity.newIntent(getContext(), stadiumItem.getModel()));
      handled = true;
    }
    return handled;
  }
}
