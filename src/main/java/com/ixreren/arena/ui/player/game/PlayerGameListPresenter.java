/*
 * Pages through a player's games for one team and hands each result to the list view. refresh
 * resets the page index to 1, and loadMore reuses the current index. Both send the same request
 * through TeamSender, whose registration hook attaches the shared callback and registers it on the
 * Bus with this presenter as owner. The callback turns the outcome into view calls and advances
 * the page index only on success.
 */
package com.ixreren.arena.ui.player.game;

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

public class PlayerGameListPresenter extends BasePresenter<ListFragmentContract.View<Game>> implements ListFragmentContract.Presenter<Game> {
    /**
     * Holds the request parameters and the paging position; the list given to the view is read
     * from its games field.
     */
    PlayerGamePageBean pageBean;

    public PlayerGameListPresenter(String playerId, String teamId) {
        pageBean = new PlayerGamePageBean(playerId, teamId);
    }

    private void requestGames() {
        TeamSender.getInstance().getPlayerGames(PlayerGameListPresenter.this,pageBean,new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(callback);
                Bus.register(PlayerGameListPresenter.this,builder.build());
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
       // Requests whatever page pageIndex points to. That index has already been advanced after
       // the last success, so once page 1 loads, loadMore asks for page 2.
       requestGames();
    }
    /**
     * As a field initialiser it already exists when the constructor body runs and before any
     * request is sent.
     */
    private ViewCallback callback = new SimpleViewCallback() {
        @Override
        public void onStart(ResultModel resultModel) {
            view.showLoading();
        }

        @Override
        public void onFailed(ResultModel resultModel) {
            view.showContent();
            // A first-page failure shows an error row because the list is empty. Later failures
            // keep the loaded rows and only show a toast.
            if (pageBean.pageIndex == 1) {
                view.setViewState(0);
            } else {
                view.setViewState(1);
            }
        }

        @Override
        public void onSuccess(ResultModel resultModel) {
            super.onSuccess(resultModel);
            // pageIndex still names the page just loaded, so page 1 is passed as a refresh. The
            // index is incremented only after the view has the data.
            view.setData(pageBean.pageIndex == 1,pageBean.getGames());
            view.showContent();
            pageBean.pageIndex++;
        }
    };
    public class PlayerGamePageBean extends IxrerenPageBean{
        public final String playerId;
        public final String teamId;
        private List<Game> games;

        public PlayerGamePageBean(String playerId, String teamId) {
            this.playerId = playerId;
            this.teamId = teamId;
        }

        public List<Game> getGames() {
            return games;
        }

        public void setGames(List<Game> games) {
            this.games = games;
        }
    }
}
