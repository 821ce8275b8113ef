/*
 * Loads a player's statistics page by page and feeds the results to the view. Both load methods
 * share one page bean holding the player and team ids, the page index and the last results;
 * loadFirstPage resets the index to 1 before requesting. Each request registers a bus callback
 * whose success path delivers the rows, then the career totals on page 1 only, and then advances
 * the index. Failure leaves the index unchanged, so the same page is requested again.
 */
package com.ixreren.arena.ui.player.statistics;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.BasketballCareerMax;
import com.ixreren.arena.data.model.MyBasketballDataStatistics;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.List;

public class PlayerStatisticsPresenter extends BasePresenter<PlayerStatisticsContract.View> implements PlayerStatisticsContract.Presenter {
    /**
     * Shared request state: the sender receives it and the callbacks read it back, so both work on
     * this one object.
     */
    private PlayerStatisticsPageBean pageBean;

    public PlayerStatisticsPresenter(String playerId,String teamId) {
        pageBean = new PlayerStatisticsPageBean(playerId, teamId);
    }

    private void requestStatistics() {
        ViewCallback viewCallback = new ViewCallback() {
            @Override
            public void onStart(ResultModel pResultModel) {
                view.showLoading();
            }

            @Override
            public void onSuccess(ResultModel pResultModel) {
                view.showContent();
                // Rows are read from pageBean rather than from the ResultModel; the page-1 flag
                // tells the view to clear its old rows.
                view.setData(pageBean.pageIndex == 1, pageBean.statistics);
                if(pageBean.pageIndex == 1){
                    view.showCareerMax(pageBean.careerMax);
                }
                // Incremented after delivery, so the page-1 checks above still see the page just
                // loaded; the next loadNextPage then asks for the following page.
                pageBean.pageIndex++;
            }

            @Override
            public void onFailed(ResultModel pResultModel) {
                view.showContent();
                // A failure on page 1 shows the empty state (0); a failure on a later page keeps
                // the rows and shows a toast (1).
                if (pageBean.pageIndex == 1) {
                    view.setViewState(0);
                } else {
                    view.setViewState(1);
                }
            }

            @Override
            public void onCancel(ResultModel pResultModel) {

            }
        };
        // The callback is attached to the builder the sender passes in, and the built model is
        // registered on the bus under this presenter.
        TeamSender.getInstance().getPlayerStatistics(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder pBuilder) {
                pBuilder.addCallback(viewCallback);
                Bus.register(PlayerStatisticsPresenter.this, pBuilder.build());
            }
        });
    }

    @Override
    public void loadFirstPage() {
        pageBean.pageIndex = 1;
        requestStatistics();
    }

    @Override
    public void loadNextPage() {
        requestStatistics();
    }

    /**
     * Extends the framework page bean, which provides pageIndex; statistics and careerMax are
     * public so the success callback can read them.
     */
    public class PlayerStatisticsPageBean extends IxrerenPageBean {
        private final String playerId;
        public List<MyBasketballDataStatistics> statistics;
        public BasketballCareerMax careerMax;
        public String teamId;

        public PlayerStatisticsPageBean(String playerId, String teamId) {
            this.playerId=playerId;
            this.teamId = teamId;
        }

        public String getPlayerId() {
            return playerId;
        }
    }
}
