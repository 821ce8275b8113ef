/*
 * Loads a team's videos page by page. pageBean carries the team id, the next page index and the
 * videos handed to the view. refresh resets the index to 1, loadMore keeps it, and both send the
 * same request through TeamSender with callback registered on the Bus. On success the view gets
 * the videos, marked as a refresh only for page 1, and the index advances. On failure the view
 * gets a status row on page 1 or a network toast on later pages.
 */
package com.ixreren.arena.ui.team.video;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.arena.ui.team.TeamVideoPageBean;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

/**
 * 展示战队视频的presenter
 */

public class TeamVideoPresenter extends BasePresenter<ListFragmentContract.View<VideoWrapper>> implements ListFragmentContract.Presenter<VideoWrapper> {
    private TeamVideoPageBean pageBean;

    public TeamVideoPresenter(String teamId) {
        pageBean = new TeamVideoPageBean();
        pageBean.teamId = teamId;
    }

    @Override
    public void refresh() {
        // Resetting to 1 makes onSuccess pass isRefresh true and makes onFailed choose the status
        // row.
        pageBean.pageIndex = 1;
        loadVideos();
    }

    @Override
    public void attachView(ListFragmentContract.View<VideoWrapper> view) {
        this.view = view;
    }

    @Override
    public void loadMore() {
        // Requests whatever page the last success left in pageIndex; after pages 1 and 2 succeed
        // it asks for page 3.
        loadVideos();
    }

    private void loadVideos() {
        // The presenter itself is passed along and registered as the owner of the callback on the
        // Bus.
        TeamSender.getInstance().getTeamVideos(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(callback);
                Bus.register(TeamVideoPresenter.this, builder.build());
            }
        });
    }

    private ViewCallback callback = new ViewCallback() {
        @Override
        public void onStart(ResultModel resultModel) {
            view.showLoading();
        }

        @Override
        public void onSuccess(ResultModel resultModel) {
            // The refresh flag comes from the page just loaded: 1 means replace, anything higher
            // means append.
            view.setData(pageBean.pageIndex == 1, pageBean.videos);
            view.showContent();
            // Advanced only after a success, so a failed load leaves the index unchanged and the
            // next loadMore asks for the same page again.
            pageBean.pageIndex++;
        }

        @Override
        public void onCancel(ResultModel resultModel) {

        }

        @Override
        public void onFailed(ResultModel resultModel) {
            // Loading is ended before the error is reported, so the status row or toast does not
            // sit behind a loading view.
            view.showContent();
            // 第一页失败时显示状态项，否则提示网络错误
            if (pageBean.pageIndex == 1) {
                view.setViewState(0);
            } else {
                view.setViewState(1);
            }
        }
    };
}
