/*
 * Loads a stadium's videos one page at a time for a list view. A single StadiumVideoPageBean
 * carries the stadium id and page index into each request, and onSuccess reads the page's videos
 * back from that same bean. refresh resets the index to 1 and loadMore requests the current index.
 * Each success advances the index, and the index then decides whether a failure counts as a
 * first-page or a later-page error.
 */
package com.ixreren.arena.ui.stadium.detail;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.sender.StadiumSender;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;

public class StadiumVideoPresenter extends BasePresenter<ListFragmentContract.View<Video>> implements ListFragmentContract.Presenter<Video> {

    private StadiumVideoPageBean pageBean = new StadiumVideoPageBean();

    /**
     * Shared by every request; all branches read the shared pageBean, not the result model.
     */
    private ViewCallback viewCallback = new ViewCallback() {

        @Override
        public void onCancel(ResultModel resultModel) {
        }

        @Override
        public void onFailed(ResultModel resultModel) {
            view.showContent();
            // A failed first page sends state 0, so the view adds an error row. A failed later
            // page sends state 1, so the view only shows a toast.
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
            // The first argument is true only for page 1. For example, refresh sets the index to
            // 1, success delivers (true, videos), and the index becomes 2; the next loadMore then
            // delivers false.
            view.setData(pageBean.pageIndex == 1, pageBean.videos);
            view.showContent();
            // Only a success moves the index forward, so a failed loadMore retries the same page.
            pageBean.pageIndex++;
        }
    };

    StadiumVideoPresenter(String stadiumId) {
        pageBean.stadiumId = stadiumId;
    }

    @Override
    public void loadMore() {
        requestVideos();
    }

    @Override
    public void refresh() {
        pageBean.pageIndex = 1;
        requestVideos();
    }

    private void requestVideos() {
        // Each request adds the shared callback to its exchange builder and registers it on the
        // Bus under this presenter.
        StadiumSender.getInstance().loadStadiumVideos(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(viewCallback);
                Bus.register(StadiumVideoPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void attachView(ListFragmentContract.View<Video> view) {
        this.view = view;
    }

    /**
     * The inner class type ties each bean to a presenter instance; videos stays null until a
     * response fills it.
     */
    public class StadiumVideoPageBean extends IxrerenPageBean {
        public ArrayList<Video> videos;

        public String stadiumId;
    }
}
