/*
 * Loads a team's games page by page for the list view: refresh restarts at page 1 and loadMore
 * requests the current page. Both go through TeamSender with a page bean carrying the team id,
 * status and page index. Results come back through viewCallback, which hands the bean's games to
 * the view and advances the page only on success.
 */
package com.ixreren.arena.ui.team.game;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.List;

public class TeamGameListPresenter extends BasePresenter<ListFragmentContract.View<Game>> implements ListFragmentContract.Presenter<Game> {
	/**
	 * Shared by every request; pageIndex is the page to load next.
	 */
	TeamGamePageBean pageBean;

	public class TeamGamePageBean extends IxrerenPageBean {
		private List<Game> games;
		private final String teamId;
		private final int gameStatus; // 1-未结束; 2-已结束

		public TeamGamePageBean(String teamId, int gameStatus) {
			this.teamId = teamId;
			this.gameStatus = gameStatus;
		}

		public List<Game> getGames() {
			return games;
		}

		public void setGames(List<Game> games) {
			this.games = games;
		}

		public int getGameStatus() {
			return gameStatus;
		}

		public String getTeamId() {
			return teamId;
		}
	}

	public TeamGameListPresenter(String teamId, int gameStatus) {
		this.pageBean = new TeamGamePageBean(teamId, gameStatus);
	}

	private ViewCallback viewCallback = new SimpleViewCallback() {
		@Override
		public void onStart(ResultModel model) {
			view.showLoading();
		}

		@Override
		public void onSuccess(ResultModel model) {
			super.onSuccess(model);
			// Page 1 marks a refresh, so the view re-adds its top rows. The index is advanced
			// afterwards, so the next loadMore fetches the following page; e.g. after a successful
			// refresh pageIndex becomes 2.
			view.setData(pageBean.pageIndex == 1, pageBean.getGames());
			view.showContent();
			pageBean.pageIndex++;
		}

		@Override
		public void onFailed(ResultModel model) {
			view.showContent();
			// A failure leaves pageIndex unchanged, so the next loadMore retries the same page.
			// The codes 0 and 1 are the fragment's first-page and next-page error states.
			if(pageBean.pageIndex == 1) { // 加载第一页失败
				view.setViewState(0);
			} else {
				view.setViewState(1);
			}
		}
	};

	private void requestGames() {
		TeamSender.getInstance().getTeamGameList(this, pageBean, new OnBusRegister() {
			@Override
			public void onRegister(BusinessExchangeModel.Builder builder) {
				// The callback is attached before the exchange is registered on the bus for this
				// presenter.
				builder.addCallback(viewCallback);
				Bus.register(TeamGameListPresenter.this, builder.build());
			}
		});
	}

	@Override
	public void refresh() {
		pageBean.pageIndex = 1;
		requestGames();
	}

	@Override
	public void loadMore() {
		requestGames();
	}
}
