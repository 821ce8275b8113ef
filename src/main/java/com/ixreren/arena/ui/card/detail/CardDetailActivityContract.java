/*
 * Declares the view and presenter pair for the card detail screen: the presenter loads a card,
 * submits marks and joins, and reports back through the View callbacks. The presenter's id and
 * type setters feed the next load, while the mark count, game info and photo setters each lead to
 * a mark submission in the implementation.
 */
package com.ixreren.arena.ui.card.detail;

import com.ixreren.arena.data.model.CardDetail;
import com.ixreren.arena.data.model.CardRank;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.framework.mvp.BaseView;
import com.ixreren.framework.mvp.Presenter;

import java.util.ArrayList;

public interface CardDetailActivityContract {

    interface View extends BaseView {

        void showMarkId(int markId);

        void showCardDetail(CardDetail it);

        void showRecords(ArrayList<CardRecord> data);

        void showRanks(ArrayList<CardRank> data,CardRank myRank);

        void showLoading();

        void showEmptyCard();

        void showEmptyRanks();

        void onJoinSuccess();
    }

    /**
     * The presenter is bound to the View type above, so its implementation can call those View
     * methods directly on the results of each request.
     */
    interface CardDetailPresenter extends Presenter<CardDetailActivityContract.View> {

        void loadCardDetail();

        /**
         * 设置计数次数
         * @param markCount
         */
        void setMarkCount(int markCount);

        /**
         * 设置cardId
         * @param cardId
         */
        void setCardId(long cardId);

        /**
         * 设置游戏信息
         * @param game
         */
        void setGameInfo(CardDetailPageBean.Game game);

        /**
         * 保存选择的爆照
         * @param photos
         */
        void setPhotos(ArrayList<String> photos);

        /**
         * 打卡
         */
        void markCard();

        /**
         * 设置卡片类型
         * @param cardType
         */
        void setCardType(int cardType);

        void joinCard();
    }
}
