/*
 * Loads the games of one battle through BattleSender and passes the result to a
 * BattleGameListView. The battle id is fixed in pageBean by the constructor. After a successful
 * request the games are read from pageBean.games. Start, success and failure are each mapped to
 * view calls, and a cancel does nothing.
 */
package com.ixreren.arena.ui.battle.detail;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.BattleGame;
import com.ixreren.arena.data.sender.BattleSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.List;

public class BattleGameListPresenter extends BasePresenter<BattleGameListView> {

    BattleGamePageBean pageBean;

    BattleGameListPresenter(int battleId) {
        this.pageBean = new BattleGamePageBean(battleId);
    }

    void loadGames() {

        BattleSender.getInstance().loadGarenaGameList(BattleGameListPresenter.this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override public void onCancel(ResultModel resultModel) {

                    }

                    @Override public void onFailed(ResultModel resultModel) {
                        // Failure first puts up the error row with setViewState(0). showContent
                        // then removes any remaining progress row.
                        view.setViewState(0);
                        view.showContent();
                    }

                    @Override public void onStart(ResultModel resultModel) {
                        view.showLoading();
                    }

                    @Override public void onSuccess(ResultModel resultModel) {
                        // Always passes true for pullToRefresh, so each load replaces the list,
                        // and an empty result shows the empty-state row.
                        view.setData(true, pageBean.games);
                        view.showContent();
                    }
                });
                Bus.register(BattleGameListPresenter.this, builder.build());
            }
        });
    }

    public class BattleGamePageBean extends IxrerenPageBean {
        public List<BattleGame> games;
        public int battleId;

        public BattleGamePageBean(int battleId) {
            this.battleId = battleId;
        }
    }

}
