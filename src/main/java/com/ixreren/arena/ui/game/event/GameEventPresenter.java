/*
 * Loads a game's events page by page for GameEventContract.View through GameSender, reusing one
 * GameEventPageBean across requests. On success, refresh reads the results from the bean's events
 * list, keeps the last event's autoId as the paging cursor, and passes the list to the view. On
 * failure, it reports an error state.
 */
package com.ixreren.arena.ui.game.event;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.GameEventModel;
import com.ixreren.arena.data.sender.GameSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;

import java.util.List;

public class GameEventPresenter extends BasePresenter<GameEventContract.View> implements GameEventContract.Presenter {
    /**
     * Request state sent with each query; the constructor overwrites the default sortOrder.
     */
    public static class GameEventPageBean extends IxrerenPageBean {

        public static final String ORDER_ASC = "asc";
        public static final String ORDER_DESC = "desc";

        public GameEventPageBean(String gameId) {
            this.gameId = gameId;
        }

        public String gameId;
        public List<GameEventModel> events;
        public String sortOrder = ORDER_DESC;
        public int pageSize3;
        public int pageIndex4;
        /**
         * Cursor taken from the last event received; 0 means none has arrived yet.
         */
        public int lastAutoId;
        public int gameMixStatus;
    }

    GameEventPageBean pageBean;

    public GameEventPresenter(Game game) {
        pageBean = new GameEventPageBean(game.getGameId());
        // A live game is read newest first, others oldest first.
        pageBean.sortOrder = game.isGaming() ? GameEventPageBean.ORDER_DESC : GameEventPageBean.ORDER_ASC;
        // pageSize is 100 for a live game and 20 otherwise.
        pageBean.pageSize = game.isGaming() ? 100 : 20;
    }

    @Override
    public void refresh() {
        GameSender.getInstance().queryGameEvents(GameEventPresenter.this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        // Updated before setData, so isNew is true only while lastAutoId is still
                        // 0 after this page; an empty response leaves the cursor as it was.
                        if (!CommonUtil.isEmpty(pageBean.events))
                            pageBean.lastAutoId = pageBean.events.get(pageBean.events.size() - 1).autoId;
                        view.setData(pageBean.lastAutoId == 0, pageBean.events);
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        // 0 replaces the list with an error when nothing has loaded; 1 leaves the
                        // list the view already shows.
                        view.setViewState(pageBean.lastAutoId == 0 ? 0 : 1);
                    }
                });
                Bus.register(GameEventPresenter.this, builder.build());
            }
        });
    }
}
