/*
 * Declares the two sides of the battle detail screen: what the presenter can be asked to do, and
 * what the view must show. The presenter loads the battle, the voucher count and the sign-up, and
 * the view reports loading, error, battle data, the count and a successful sign-up back to the
 * user.
 */
package com.ixreren.arena.ui.battle.detail;

import com.ixreren.arena.data.model.Battle;
import com.ixreren.framework.mvp.BaseView;

import java.util.List;

public interface BattleDetailContract {

    interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {

        void loadBattle();

        /**
         * Fetches the count only to display it, with no sign-up afterwards.
         */
        void loadVoucherCount(int voucherId, List<String> ids);

        /**
         * signUpAfter chooses whether the fetched voucher count leads to signing up the ids or to
         * showing the count.
         */
        void fetchVoucherCount(int voucherId, boolean signUpAfter, List<String> ids);

        void signUp(List<String> ids);

    }

    interface View extends BaseView {

        void showCount(int count);

        void showBattle(Battle battle);

        void showBattleStatus(Battle battle);

        void showBattleLocation(Battle battle);

        void showEmptyRoster();

        void showRoster();

        void showLoading();

        void hideLoading();

        void showError();

        /**
         * Asks the view to start a voucher count request; the contract does not say what triggers
         * it.
         */
        void requestVoucherCount();

        void showSignUpSuccess();
    }
}
