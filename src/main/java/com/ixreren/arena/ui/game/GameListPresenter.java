/*
 * Drives a paged game list: the filter setters write into a shared page bean, refresh rewinds it
 * to page 1, and loadMore hands the bean to GameSender and reacts through a bus callback. The page
 * index in the bean moves forward only after a successful load, so it names the next page to
 * fetch.
 */
package com.ixreren.arena.ui.game;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.sender.GameSender;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GameListPresenter extends BasePresenter<ListFragmentContract.View<Game>> implements ListFragmentContract.Presenter<Game> {

    /**
     * Shared request state. The same object is passed to every query, so filters and the page
     * index persist between calls, and the result list is read back from it on success.
     */
    GameListPageBean pageBean = new GameListPageBean();

    /**
     * The filter setters only store values. Nothing reloads until refresh or loadMore is called.
     */
    public void setCityId(long cityId) {
        pageBean.cityId = cityId;
    }

    public void setDistrictId(long districtId) {
        pageBean.districtId = districtId;
    }

    public void setFilterType(int type) {
        pageBean.filterType = type;
    }

    @Override
    public void refresh() {
        // Rewinding to 1 makes the next result count as a first page, which both setData and the
        // failure handler key on.
        pageBean.pageIndex = 1;
        loadMore();
    }

    @Override
    public void loadMore() {
        // Passes this presenter and the page bean to the sender. The registration hook attaches
        // the view callbacks before the model is built and registered.
        GameSender.getInstance().queryGames(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onStart(ResultModel model) {
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ResultModel model) {
                        view.showContent();

                        // The first argument is true only for page 1, which tells the view the
                        // list starts over. The games are read from the bean, not from the
                        // ResultModel.
                        view.setData(pageBean.pageIndex == 1, pageBean.games);
                        // The index advances only here. A failed or cancelled load leaves it
                        // unchanged, so the next loadMore asks for the same page again.
                        pageBean.pageIndex++;
                    }

                    @Override
                    public void onFailed(ResultModel model) {
                        view.showContent();

                        // State 0 is set when the first page failed and state 1 when a later page
                        // failed.
                        if (pageBean.pageIndex == 1) {
                            view.setViewState(0);
                        } else {
                            view.setViewState(1);
                        }
                    }

                    @Override
                    public void onCancel(ResultModel model) {
                        view.showContent();
                    }
                });

                // The outer instance is passed because plain this would be the anonymous
                // OnBusRegister.
                Bus.register(GameListPresenter.this, builder.build());
            }
        });
    }

    /**
     * Inner non-static class, so each instance holds a reference to its presenter. The zero
     * defaults are what queries carry until a setter is called.
     */
    public class GameListPageBean extends IxrerenPageBean {
        public int filterType = 0;
        public long cityId = 0l;
        public long districtId = 0l;
        public List<Game> games = new ArrayList<>();
    }
}
