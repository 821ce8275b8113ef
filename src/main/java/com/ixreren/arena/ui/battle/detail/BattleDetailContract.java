package com.ixreren.arena.ui.battle.detail;

import com.ixreren.arena.data.model.Battle;
import com.ixreren.framework.mvp.BaseView;

import java.util.List;

/**
 * Pairs the battle detail presenter with the view it drives.
 */
public interface BattleDetailContract {

    interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {

        void loadBattle();

        void reloadPlayers(int pageIndex, List<String> ids);

        /**
         * signUpAfter chooses whether fetched players lead to signing up the ids or to showing the
         * count.
         */
        void fetchPlayers(int pageIndex, boolean signUpAfter, List<String> ids);

        void signUp(List<String> ids);

    }

    interface View extends BaseView {

        void showCount(int count);

        void showBattle(Battle battle);

        void showBattleStatus(Battle battle);

        void showBattleLocation(Battle battle);

        void showContent();

        void showEmpty();

        void showLoading();

        void hideLoading();

        void showError();

        void showPlayers();

        void showSignUpSuccess();
    }
}
