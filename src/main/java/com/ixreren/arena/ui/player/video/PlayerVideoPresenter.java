/*
 * Pages through a player's videos for a list view. Both refresh and loadMore send a request
 * through TeamSender with the shared page bean, and a callback registered on the Bus for each
 * request turns the result into view calls. pageIndex starts at 1 and advances after each
 * successful page, while the refreshing flag marks the first load, which replaces the list.
 */
package com.ixreren.arena.ui.player.video;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;

public class PlayerVideoPresenter extends BasePresenter<ListFragmentContract.View<Video>> implements ListFragmentContract.Presenter<Video> {


    private PlayerVideoPageBean pageBean;

    private boolean refreshing;

    private ViewCallback callback = new ViewCallback() {
        @Override
        public void onCancel(ResultModel resultModel) {

        }

        @Override
        public void onFailed(ResultModel resultModel) {

            view.showContent();
            if (pageBean.pageIndex == 1) {
                view.setViewState(0);
            } else {
                view.setViewState(1);
            }
        }

        @Override
        public void onStart(ResultModel resultModel) {
            view.showLoading();
        }

        @Override
        public void onSuccess(ResultModel resultModel) {

            // setData runs before refreshing or pageIndex change, so replace is true only for the
            // first page of a refresh.
            view.setData(refreshing && pageBean.pageIndex == 1, pageBean.videos);
            view.showContent();
            // A refresh that returns fewer than 20 videos ends refreshing and requests page 1
            // again through loadMore, this time with refreshing false; for example, 12 videos on
            // refresh trigger one more page-1 request. Otherwise the index moves on, for example
            // from 1 to 2.
            if (refreshing && pageBean.videos.size() < 20) {
                refreshing = false;
                pageBean.pageIndex = 1;
                loadMore();
            } else {
                pageBean.pageIndex++;
            }
        }
    };

    public PlayerVideoPresenter(String playerId, String teamId) {
        pageBean = new PlayerVideoPageBean();
        pageBean.playerId = playerId;
        pageBean.teamId = teamId;
    }

    private void requestVideos() {
        // refreshing is passed to the sender along with the bean, and the callback is attached and
        // registered with the Bus under this presenter for every request.
        TeamSender.getInstance().getPlayerVideos(this, pageBean, refreshing, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(callback);
                Bus.register(PlayerVideoPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void refresh() {
        refreshing = true;
        pageBean.pageIndex = 1;
        requestVideos();
    }

    @Override
    public void attachView(ListFragmentContract.View<Video> view) {
        this.view = view;
    }

    @Override
    public void loadMore() {
        requestVideos();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * playerId and teamId identify the request, and videos is read by onSuccess as the page just
     * loaded.
     */
    public static class PlayerVideoPageBean extends IxrerenPageBean {
        public String playerId;
        public String teamId;
        public ArrayList<Video> videos;
    }
}
