/*
 * Requests one league's videos page by page and hands each page to the list view. pageBean is the
 * only shared state: refresh resets its page to 1, each success moves it on, and onSuccess reads
 * the videos from it, so the sender's result has to land there. Whether the page is the first
 * decides both refresh versus append and which failure state is sent.
 */
package com.ixreren.arena.ui.league.detail.video;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.sender.LeagueSender;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.List;

/**
 * Pages through one league's videos for the league detail's video tab.
 */
public class LeagueVideoPresenter extends BasePresenter<ListFragmentContract.View<Video>> implements ListFragmentContract.Presenter<Video> {

    private final LeagueVideoPageBean pageBean;

    LeagueVideoPresenter(long leagueId) {
        pageBean = new LeagueVideoPageBean(leagueId);
    }

    @Override
    public void refresh() {
        // Only the page index resets; a failed request leaves the index where it was, so the next
        // loadMore asks for the same page again.
        pageBean.pageIndex = 1;
        requestVideos();
    }

    @Override
    public void loadMore() {
        requestVideos();
    }

    private void requestVideos() {
        LeagueSender.getInstance().sendLeagueVideos(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onStart(ResultModel resultModel) {
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        // The index is read before it is incremented, so page 1 counts as a
                        // refresh; after pages 1 and 2 succeed the index is 3 for the next
                        // loadMore.
                        view.setData(pageBean.pageIndex == 1, pageBean.videos);
                        view.showContent();
                        pageBean.pageIndex++;
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        view.showContent();
                        // 0 marks a failed first page and 1 a failed later one;
                        // LeagueVideoFragment shows a state row for 0 and a toast for 1.
                        view.setViewState(pageBean.pageIndex == 1 ? 0 : 1);
                    }
                });
                Bus.register(LeagueVideoPresenter.this, builder.build());
            }
        });
    }

    public static class LeagueVideoPageBean extends IxrerenPageBean {
        public final long leagueId;

        public List<Video> videos;

        public LeagueVideoPageBean(long leagueId) {
            this.leagueId = leagueId;
        }
    }
}
