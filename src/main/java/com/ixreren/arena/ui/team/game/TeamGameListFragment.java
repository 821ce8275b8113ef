/*
 * Shows one team's games for a single status as a paged list grouped under sticky date headers,
 * with optional introduction and statistics rows at the top. A TeamGameListPresenter built from
 * the team id and status loads pages and calls back into setData and setViewState. setData appends
 * games through bindGames and, on a refresh, re-inserts the top rows. setTeam and setTeamRecordSum
 * keep their row and, once the list exists, insert it on the list's thread. Taps open statistics
 * or a game, or retry loading.
 */
package com.ixreren.arena.ui.team.game;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.TeamRecordSum;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.arena.ui.common.SimpleListFragment;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.ui.game.GameItem;
import com.ixreren.arena.ui.game.GameItemHeader;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.team.TeamStatisticsView;
import com.ixreren.arena.ui.team.statistics.TeamStatisticsActivity;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TeamGameListFragment extends SimpleListFragment {
	public static final String EXTRA_TEAM_ID = "team_id";
	public static final String EXTRA_TEAM = "team";
	public static final String EXTRA_GAME_STATUS = "game_status";
	/**
	 * State codes passed to setViewState: the presenter sends 0 when page 1 fails and 1 when a
	 * later page fails.
	 */
	public static final int STATE_FIRST_PAGE_ERROR = 0;
	public static final int STATE_NEXT_PAGE_ERROR = 1;
	public static final int STATE_EMPTY = 2;

	/**
	 * Row shown for an empty list when the status is not 0; tapping it asks the presenter to
	 * reload.
	 */
	class TeamGameEmptyItem extends AbstractFlexibleItem {

		class ViewHolder extends FlexibleViewHolder {
			public ViewHolder(View view, FlexibleAdapter adapter) {
				super(view, adapter);
			}
		}

		@Override
		public int getLayoutRes() {
			return R.layout.view_empty_game;
		}

		@Override
		public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
			return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
		}

		@Override
		public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
			bindEmptyViewHolder(adapter, (ViewHolder) holder, position, payloads);
		}

		public void bindEmptyViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
			// The empty layout must contain a TextView with android.R.id.text1, which gets the
			// no-data icon drawn above its text.
			holder.itemView.setBackgroundColor(Color.TRANSPARENT);
			((TextView) holder.itemView.findViewById(android.R.id.text1)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_common_no_data, 0, 0);
		}

		/**
		 * Identity equality keeps each instance distinct to the adapter.
		 */
		@Override
		public boolean equals(Object o) {
			return this == o;
		}
	}

	/**
	 * Top row holding the team's totals; tapping it opens the statistics screen with this model.
	 */
	public class TeamStatisticsSumItem extends AbstractModelItem<TeamRecordSum, TeamStatisticsSumItem.ViewHolder> {

		public TeamStatisticsSumItem(TeamRecordSum model) {
			super(model);
		}

		@Override
		public int getLayoutRes() {
			return R.layout.item_team_statistics_summary;
		}

		@Override
		public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
			return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
		}

		@Override
		public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
			bindStatistics(adapter, holder, position, payloads);
		}

		public void bindStatistics(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
			holder.mStatisticsView.setSummary(getModel());
		}

		public class ViewHolder extends FlexibleViewHolder {
			@BindView(R.id.statistics_view)
			TeamStatisticsView mStatisticsView;

			public ViewHolder(View view, FlexibleAdapter adapter) {
				super(view, adapter);
				ButterKnife.bind(this, view);
			}
		}

		/**
		 * Compared by identity, so duplicates are prevented by the item-type count checks rather
		 * than by equals.
		 */
		@Override
		public boolean equals(Object o) {
			return this == o;
		}
	}


	/**
	 * Top row showing the team's brief, set through setIntroduction before binding; null text just
	 * shows an empty view.
	 */
	public class TeamIntroductionItem extends AbstractFlexibleItem<TeamIntroductionItem.ViewHolder> {
		private String introduction;

		@Override
		public int getLayoutRes() {
			return R.layout.item_team_introduction;
		}

		@Override
		public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
			return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
		}

		public TeamIntroductionItem setIntroduction(String introduction) {
			this.introduction = introduction;
			return this;
		}

		@Override
		public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
			bindIntroduction(adapter, holder, position, payloads);
		}

		public void bindIntroduction(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
			holder.mTvTeamIntroduction.setText(introduction);
		}

		public class ViewHolder extends FlexibleViewHolder {
			@BindView(R.id.tv_team_introduction)
			TextView mTvTeamIntroduction;

			public ViewHolder(View view, FlexibleAdapter adapter) {
				super(view, adapter);
				ButterKnife.bind(this, view);
			}
		}

		@Override
		public boolean equals(Object o) {
			return this == o;
		}
	}
	/**
	 * Read in onCreate and 0 when no argument was given. The value 0 switches the empty row to a
	 * StateViewItem and is passed as a flag to each GameItem.
	 */
	protected int gameStatus; // 1-未结束; 2-已结束

	private String teamId;
	/**
	 * Kept so the rows can be re-added after a refresh and so a tap can reach the summary model.
	 */
	private TeamStatisticsSumItem statisticsItem;
	private TeamIntroductionItem introductionItem;
	private Team team;

	/**
	 * Passing a Team lets onCreate take the id from it and keeps the team for the statistics
	 * screen.
	 */
	public static TeamGameListFragment newInstance(Team team, int gameStatus) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(TeamGameListFragment.EXTRA_TEAM, team);
		bundle.putInt(TeamGameListFragment.EXTRA_GAME_STATUS, gameStatus);
		TeamGameListFragment fragment = new TeamGameListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}



	/**
	 * Id-only variant used by TeamGameListActivity; team stays null until setTeam is called.
	 */
	public static TeamGameListFragment newInstance(String teamId, int gameStatus) {
		Bundle bundle = new Bundle();
		bundle.putString(TeamGameListFragment.EXTRA_TEAM_ID, teamId);
		bundle.putInt(TeamGameListFragment.EXTRA_GAME_STATUS, gameStatus);
		TeamGameListFragment fragment = new TeamGameListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Groups a page of games under date headers, continuing from the last header already in the
	 * adapter so a date split across pages keeps one header. Each game's header is compared with
	 * the current one by equals, and an equal header reuses the existing instance. E.g. an adapter
	 * ending with header D1 and a page with games on D1, D1, D2 gives two items under the old D1
	 * header and one under a new D2 header. list must be non-null; the new items are appended
	 * through onLoadMoreComplete.
	 */
	private void bindGames(List<Game> list) {
		List items = adapter.getHeaderItems();
		GameItemHeader header = null;
		// With no headers yet, the first game always starts a new header.
		if(!items.isEmpty()) {
			header = (GameItemHeader) items.get(items.size() - 1); // 最后一个header
		}

		List<IFlexible> newItems = new ArrayList<>();
		for(int i = 0; i < list.size(); i++) {
			Game game = list.get(i);
			GameItemHeader newHeader = new GameItemHeader(game.getStartTime(), true);
			if(header == null || !header.equals(newHeader)) { // 新的日期
				header = newHeader;
			}
			newItems.add(new GameItem(game, header, gameStatus == 0));
		}
		adapter.onLoadMoreComplete(newItems);
	}

	/**
	 * team must be non-null because its brief is read straight away.
	 */
	public void setTeam(Team team){
		introductionItem = new TeamIntroductionItem();
		this.team = team;
		introductionItem.setIntroduction(team.teamBrief);
		if(mRecyclerView != null) {
			// Posting runs the insert on the list's thread after pending work, and the count check
			// skips it when a refresh already added the row. If the view does not exist yet, the
			// stored item is added by the next refreshing setData.
			mRecyclerView.post(new Runnable() {
				@Override
				public void run() {
					if(adapter.getItemCountOfTypes(R.layout.item_team_introduction) == 0) {
						adapter.addItem(0, introductionItem);
					}
				}
			});
		}
	}

	/**
	 * Same pattern as setTeam: the new item replaces the stored one, but a statistics row already
	 * in the adapter is left in place.
	 */
	public void setTeamRecordSum(TeamRecordSum statisticsSum) {
		statisticsItem = new TeamStatisticsSumItem(statisticsSum);
		if(mRecyclerView != null) {
			mRecyclerView.post(new Runnable() {
				@Override
				public void run() {
					if(adapter.getItemCountOfTypes(R.layout.item_team_statistics_summary) == 0) {
						adapter.addItem(0, statisticsItem);
					}
				}
			});
		}
	}

	@Override
	public void setData(boolean isRefresh, List data) {
		super.setData(isRefresh, data);
		// Statistics is inserted at 0 first and the introduction at 0 after it, so the
		// introduction ends up above the statistics. The count checks keep a row from appearing
		// twice when setTeam or setTeamRecordSum already inserted it.
		if(isRefresh) {
			if(statisticsItem != null && adapter.getItemCountOfTypes(R.layout.item_team_statistics_summary) == 0) {
				adapter.addItem(0, statisticsItem);
			}
			if(introductionItem != null && adapter.getItemCountOfTypes(R.layout.item_team_introduction) == 0) {
				adapter.addItem(0, introductionItem);
			}
		}
		// Games are added for every page, below the top rows on a refresh.
		bindGames(data);
	}

	@Override
	protected ArenaFlexibleAdapter createAdapter() {
		ArenaFlexibleAdapter adapter = new ArenaFlexibleAdapter(this);
		// Headers are shown from the first load and stick to the top while their section scrolls.
		adapter.setDisplayHeadersAtStartUp(true).setStickyHeaders(true).showAllHeaders();
		return adapter;
	}

	@Override
	public void setViewState(int state) {
		switch(state) {
			case STATE_NEXT_PAGE_ERROR:
				// A later-page failure keeps the loaded rows and only shows a toast.
				CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
				break;
			case STATE_FIRST_PAGE_ERROR:
				// A first-page failure appends an error row at the end; tapping that row triggers
				// a refresh.
				adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_ERROR));
				break;
			case STATE_EMPTY:
				// Status 0 uses the shared empty-game state row; any other status uses
				// TeamGameEmptyItem.
				adapter.addItem(adapter.getItemCount(), gameStatus == 0 ? new StateViewItem(StateViewItem.STATE_EMPTY_GAME) : new TeamGameEmptyItem());
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onItemClick(int position) {
		IFlexible item = adapter.getItem(position);
		if(item instanceof TeamStatisticsSumItem) {
			// Opens statistics for the stored team with the model of the stored summary row.
			startActivitySafely(TeamStatisticsActivity.createIntent(activity, team, statisticsItem.getModel()));
		} else if(item instanceof TeamGameEmptyItem || item instanceof StateViewItem) {
			((ListFragmentContract.Presenter) presenter).refresh();
		} else if(item instanceof GameItem) {
			startActivitySafely(GameActivity.newIntent(activity, (Game) ((GameItem) item).getModel()));
		}
		// Returns false for every item type.
		return false;
	}

	@Override
	protected Presenter createPresenter() {
		return createListPresenter();
	}

	/**
	 * Subclasses can override this to supply another presenter. The default copies teamId and
	 * gameStatus, so both must be set before it runs.
	 */
	protected ListFragmentContract.Presenter<Game> createListPresenter() {
		return new TeamGameListPresenter(teamId, gameStatus);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		team = getArguments().getParcelable(TeamGameListFragment.EXTRA_TEAM);
		if(team != null){
			teamId = team.teamId;
		}else{
			teamId = getArguments().getString(TeamGameListFragment.EXTRA_TEAM_ID);
		}
		// Status falls back to 0 when the argument is absent.
		gameStatus = getArguments().getInt(TeamGameListFragment.EXTRA_GAME_STATUS, 0);
		// Arguments are read before super.onCreate, so teamId and gameStatus are ready if the
		// presenter is created during it.
		super.onCreate(savedInstanceState);
	}
}
