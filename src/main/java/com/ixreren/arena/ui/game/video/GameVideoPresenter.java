/*
 * Loads pages of video clips for one game and sends them to a list view. One GameVideoPageBean
 * holds both the request and its result: it carries the game id, page index and last video id out,
 * and the request fills its videos list. Each success passes that list to the view, then moves the
 * cursor forward. refresh resets the cursor and reloads. The gaming flag decides whether the
 * request is for a live game or a finished one.
 */
package com.ixreren.arena.ui.game.video;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.sender.GameSender;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GameVideoPresenter extends BasePresenter<ListFragmentContract.View<Video>>
    implements ListFragmentContract.Presenter<Video> {

    /**
     * Shared between requests. Its paging fields persist across loadMore calls and are reset only
     * by refresh.
     */
    GameVideoPageBean pageBean;

    private boolean gaming = false;

    public GameVideoPresenter(String gid, boolean gaming) {
        super();
        pageBean = new GameVideoPageBean(gid);
        this.gaming = gaming;
    }

    @Override
    public void refresh() {
        // Page 1 and cursor 0 make the callbacks treat the next result as a refresh and a failure
        // as a first-page error.
        pageBean.pageIndex = 1;
        pageBean.lastVideoId = 0;
        loadMore();
    }

    public void setGaming(boolean gaming) {
        this.gaming = gaming;
    }

    @Override
    public void loadMore() {
        final OnBusRegister register = new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onFailed(ResultModel resultModel) {
                        // Example: a failure on page 1 sends 0, so the view shows an error row. A
                        // failure on page 3 sends 1, so the view only shows a toast.
                        view.setViewState(pageBean.pageIndex == 1 ? 0 : 1);
                    }

                    @Override
                    public void onSuccess(ResultModel result) {

                        // pageIndex still holds the page just loaded, so page 1 tells the view to
                        // replace its rows.
                        view.setData(pageBean.pageIndex == 1, pageBean.videos);
                        if (pageBean.videos != null && !pageBean.videos.isEmpty()) {
                            // The id of the last video received becomes the cursor for the next
                            // page. An empty or null result keeps the previous cursor.
                            pageBean.lastVideoId = pageBean.videos.get(pageBean.videos.size() - 1).getId();
                        }
                        // Advanced only on success, so after a failure the next loadMore asks for
                        // the same page again.
                        pageBean.pageIndex++;
                    }
                });
                // Registers this presenter with the bus for the built callbacks. The sender calls
                // onRegister with a builder.
                Bus.register(GameVideoPresenter.this, builder.build());
            }
        };
        // Chooses the request for a finished game or for a live game. setGaming can change this
        // between calls.
        if (!gaming) {
            GameSender.getInstance().queryGameOverVideoClips(this, pageBean, register);
        } else {
            GameSender.getInstance().queryGameInVideoClips(this, pageBean, register);
        }

    }

    /**
     * 视频列表请求参数
     */
    public static class GameVideoPageBean extends IxrerenPageBean {
        public String gameId;

        public GameVideoPageBean(String gid) {
            gameId = gid;
        }

        public GameVideoPageBean() { }

        public String teamId;
        // 接口自动填写
        public List<Video> videos = new ArrayList<>();
        public int displayFlag = 1;
        /**
         * Id of the last video in the previous page. It is 0 after refresh and before any success.
         */
        public long lastVideoId;
    }
}
