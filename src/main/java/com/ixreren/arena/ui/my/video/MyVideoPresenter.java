/*
 * Loads the user's video clips one page at a time. refresh resets to page 1 and loadMore moves to
 * the next page; both send a MySender request that fills pageBean.videos. The shared callback then
 * passes the data to the view with a flag telling whether it is the first page. On failure it sets
 * an error state, and for pages after the first it steps the page index back.
 */
package com.ixreren.arena.ui.my.video;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.data.sender.MySender;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.List;

/**
 * 我的视频列表
 */
public class MyVideoPresenter extends BasePresenter<ListFragmentContract.View<VideoWrapper>> implements
        ListFragmentContract.Presenter<VideoWrapper> {
    /**
     * Carries the page index into the request and receives the returned videos list.
     */
    public static class MyVideoPageBean extends IxrerenPageBean {
        public List<VideoWrapper> videos;
    }

    private MyVideoPageBean pageBean = new MyVideoPageBean();

    MyVideoPresenter() {
    }

    @Override
    public void refresh() {
        pageBean.pageIndex = 1;
        loadVideos();
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request and stepped back if that request fails.
        pageBean.pageIndex++;
        loadVideos();
    }

    @Override
    public void attachView(ListFragmentContract.View<VideoWrapper> view) {
        this.view = view;
    }

    private void loadVideos() {
        // The register hook attaches the shared callback and registers the built request on Bus
        // under this presenter.
        MySender.getInstance().getMyVideoClips(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(callback);
                Bus.register(MyVideoPresenter.this, builder.build());
            }
        });
    }

    /**
     * A single callback instance serves every request, so the page it reports on is always the
     * current pageBean.pageIndex.
     */
    private ViewCallback callback = new ViewCallback() {
        @Override
        public void onStart(ResultModel model) {
            view.showLoading();
        }

        @Override
        public void onSuccess(ResultModel model) {
            // The first-page flag tells the view whether to start over; for example, after refresh
            // and then loadMore the index is 2 and the flag is false.
            view.setData(pageBean.pageIndex == 1, pageBean.videos);
            view.showContent();
        }

        @Override
        public void onFailed(ResultModel model) {
            view.showContent();
            // Example: if loadMore moves the index from 3 to 4 and that request fails, the view
            // gets state 1 and the index returns to 3, so the next loadMore asks for page 4 again;
            // a failure on page 1 gives state 0 and keeps the index at 1.
            if (pageBean.pageIndex == 1) {
                view.setViewState(0);
            } else {
                view.setViewState(1);
                pageBean.pageIndex--;
            }
        }

        @Override
        public void onCancel(ResultModel model) {

        }
    };
}
