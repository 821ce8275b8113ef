/*
 * Loads a game's statistics and honor cards and passes them to GameStatisticsContract.View. One
 * GameStatisticsPageBean, created from the game id, is the shared state: selectPage writes the
 * page into it before querying through GameSender, and the success callback reads its node scores,
 * statistics and columns. Failure calls showPage(0). Null or empty statistics call showPage(2).
 * Otherwise showNodeScores runs before showStatistics. loadCards is a separate CardSender request
 * that parses the response's card list and hands it to showCards.
 */
package com.ixreren.arena.ui.game.statistics;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.BasketballShowColumn;
import com.ixreren.arena.data.model.BasketballStatistics;
import com.ixreren.arena.data.model.CardForGame;
import com.ixreren.arena.data.model.NodeScore;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.data.sender.GameSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.JSONUtil;

import java.util.List;

import org.json.JSONException;

public class GameStatisticsPresenter extends BasePresenter<GameStatisticsContract.View> implements GameStatisticsContract.Presenter {

    /**
     * Created once per presenter and reused by every selectPage call. The success callback reads
     * its lists.
     */
    GameStatisticsPageBean pageBean;

    public GameStatisticsPresenter(String gameId) {
        pageBean = new GameStatisticsPageBean(gameId);
    }

    @Override
    public void selectPage(final int page) {
        // The page number goes into gameEventSequenceNo, and the fragment always asks for 0.
        pageBean.gameEventSequenceNo = page;
        GameSender.getInstance().queryBasketballStatistics(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                // The callbacks are attached to the builder before Bus.register sends it.
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onFailed(ResultModel resultModel) {
                        view.showPage(0);
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        // An empty statistics list counts as no data even when node scores are
                        // present.
                        if (pageBean.statistics == null || pageBean.statistics.isEmpty()) {
                            view.showPage(2);
                        } else {
                            // Node scores go first, and showStatistics then makes the content
                            // visible and scrolls to the top.
                            view.showNodeScores(pageBean.nodeScores);
                            view.showStatistics(pageBean.statistics, pageBean.showColumns);
                        }
                    }

                });
                Bus.register(GameStatisticsPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void loadCards(String gameId) {
        ResultModel resultModel = CardSender.getInstance().getGameOfCard(this, gameId, new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // The list is read from data.cardList in the response JSON. A JSONException is
                    // printed and skipped, so showCards is not called.
                    List<CardForGame> cardList = JSONUtil.getArray(resultModel.response, "data", "cardList", CardForGame.class);
                    view.showCards(cardList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns true whether or not parsing succeeded.
                return true;
            }
        });

        // The ResultModel from getGameOfCard is wrapped with a default SimpleViewCallback and sent
        // through Bus.sendRequest.
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new SimpleViewCallback());
        Bus.sendRequest(builder.build());
    }

    /**
     * Carries the query state: the game id and sequence number that selectPage sets, and the node
     * scores, statistics and columns that the success callback reads.
     */
    public static class GameStatisticsPageBean extends IxrerenPageBean {
        public int gameEventSequenceNo;
        public List<NodeScore> nodeScores;
        public List<BasketballStatistics> statistics;
        public List<BasketballShowColumn> showColumns;
        public String gameId;

        public GameStatisticsPageBean(String gameId) {
            this.gameId = gameId;
        }
    }
}
