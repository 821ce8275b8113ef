/*
 * Loads one stadium's games page by page for a list view. refresh resets the page index to 1, and
 * loadMore keeps the current index. Both send the same page bean and register the shared callback
 * on the Bus. The callback reports a first-page result as a refresh and advances the page index
 * only on success, so the next loadMore asks for a failed page again.
 */
package com.ixreren.arena.ui.stadium.detail;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.sender.StadiumSender;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.List;

/**
 * 文件描述：场馆赛事列表
 */

public class StadiumGameListPresenter extends BasePresenter<ListFragmentContract.View<Game>>
        implements ListFragmentContract.Presenter<Game> {

    /**
     * Request holder for the games call: stadiumId is fixed at construction, order defaults to
     * ORDER_DOWN, and the callback reads games after a success.
     */
    public class StadiumGamePageBean extends IxrerenPageBean {
        public final static String ORDER_UP = "UP";
        public final static String ORDER_DOWN = "DOWN";

        public final String stadiumId;
        public String order = ORDER_DOWN;

        StadiumGamePageBean(String stadiumId) {
            this.stadiumId = stadiumId;
        }

        private List<Game> games;

        public List<Game> getGames() {
            return games;
        }

        public void setGames(List<Game> games) {
            this.games = games;
        }
    }

    private StadiumGamePageBean pageBean;

    StadiumGameListPresenter(String stadiumId) {
        pageBean = new StadiumGamePageBean(stadiumId);
    }

    private void requestGames() {
        StadiumSender.getInstance().loadStadiumGames(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(callback);
                Bus.register(StadiumGameListPresenter.this, builder.build());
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

    /**
     * Initialized with the presenter, so it exists before refresh or loadMore can call
     * requestGames.
     */
    private ViewCallback callback = new SimpleViewCallback() {
        @Override
        public void onStart(ResultModel resultModel) {
            view.showLoading();
        }

        @Override
        public void onSuccess(ResultModel resultModel) {
            super.onSuccess(resultModel);
            // Trace: refresh sets index 1, success calls setData(true, …), and the index becomes
            // 2. loadMore then requests page 2, calls setData(false, …), and the index becomes 3.
            view.setData(pageBean.pageIndex == 1, pageBean.getGames());
            view.showContent();
            pageBean.pageIndex++;
        }

        @Override
        public void onFailed(ResultModel resultModel) {
            view.showContent();
            // The index was not advanced, so it still names the page that failed.
            if (pageBean.pageIndex == 1) {//第一页失败
                view.setViewState(0);
            } else {
                view.setViewState(1);
            }
        }
    };
}
