package com.ixreren.arena.ui.game.statistics;

import com.ixreren.arena.data.model.BasketballShowColumn;
import com.ixreren.arena.data.model.BasketballStatistics;
import com.ixreren.arena.data.model.CardForGame;
import com.ixreren.arena.data.model.NodeScore;
import com.ixreren.framework.mvp.BaseView;

import java.util.List;

/**
 * MVP contract for the game statistics screen. The presenter loads cards and picks the sub-page,
 * and the view shows statistics, cards, node scores and the chosen page.
 */
public interface GameStatisticsContract {

    interface Presenter extends com.ixreren.framework.mvp.Presenter<GameStatisticsContract.View> {

        //选择子页面
        void selectPage(int page);
        
        //加载卡片
        void loadCards(String gameId);
    }

    interface View extends BaseView {

        /**
         * The columns list decides which stat columns the table builds, in its order.
         */
        void showStatistics(List<BasketballStatistics> data
                , List<BasketballShowColumn> columns);  //球员统计数据

        void showCards(List<CardForGame> cards);

        void showNodeScores(List<NodeScore> nodeScores);

        //选择子页面
        void showPage(int page);
    }
}
