/*
 * Drives the battle detail screen by sending three kinds of requests through BattleSender: load
 * the battle, fetch the voucher count, and join the battle. Each call hands over the shared
 * pageBean and registers a callback builder with Bus, keyed by this presenter. The success
 * callbacks read their results from pageBean fields, not from resultModel, so the same bean serves
 * as request and reply for all three. A voucher fetch with signUpAfter set chains into signUp when
 * the count is positive.
 */
package com.ixreren.arena.ui.battle.detail;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Battle;
import com.ixreren.arena.data.sender.BattleSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;

import java.util.List;

public class BattleDetailPresenter extends BasePresenter<BattleDetailContract.View> implements BattleDetailContract.Presenter {

    /**
     * One bean for the whole presenter, so voucherId and players stay as the last call left them.
     */
    BattlePageBean pageBean;

    public BattleDetailPresenter(int battleId) {
        pageBean = new BattlePageBean(battleId);
    }

    @Override public void loadBattle() {
        // On start the view shows loading. On success it shows pageBean.battle. On failure it
        // shows the error and hides loading.
        BattleSender.getInstance().loadGarena(BattleDetailPresenter.this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override public void onFailed(ResultModel resultModel) {
                        super.onFailed(resultModel);
                        view.showError();
                        view.hideLoading();
                    }

                    @Override public void onStart(ResultModel resultModel) {
                        super.onStart(resultModel);
                        view.showLoading();
                    }

                    @Override public void onSuccess(ResultModel resultModel) {
                        super.onSuccess(resultModel);
                        view.showBattle(pageBean.battle);
                        view.hideLoading();
                    }
                });
                // Registration is keyed to this presenter, so the callback is tied to it on the
                // Bus.
                Bus.register(BattleDetailPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void loadVoucherCount(int voucherId, List<String> ids) {
        // Delegates with signUpAfter false, so a successful fetch only shows the count.
        fetchVoucherCount(voucherId, false, ids);
    }

    @Override public void fetchVoucherCount(int voucherId, final boolean signUpAfter, final List<String> players) {

        // The voucher id goes into the shared bean, so it overwrites whatever the previous fetch
        // set.
        pageBean.voucherId = voucherId;
        BattleSender.getInstance().loadVoucherNum(BattleDetailPresenter.this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override public void onFailed(ResultModel resultModel) {
                        super.onFailed(resultModel);
                    }

                    // Example: with signUpAfter true, a count of 2 goes on to signUp(players),
                    // while a count of 0 ends here and the view gets no call. With signUpAfter
                    // false, the count is shown whatever its value.
                    @Override public void onSuccess(ResultModel resultModel) {
                        super.onSuccess(resultModel);
                        if (signUpAfter) {
                            if (pageBean.count > 0) {
                                signUp(players);
                            }
                        } else {
                            view.showCount(pageBean.count);
                        }
                    }
                });
                Bus.register(BattleDetailPresenter.this, builder.build());
            }
        });
    }

    @Override public void signUp(List<String> ids) {
        // players must be set before joinGarena is called, because the request reads the ids from
        // the bean.
        pageBean.players = ids;
        BattleSender.getInstance().joinGarena(BattleDetailPresenter.this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    // On failure the server's message from resultModel is shown as a toast, and
                    // the loading state is cleared.
                    @Override public void onFailed(ResultModel resultModel) {
                        super.onFailed(resultModel);
                        CommonUtil.showToast(resultModel.message);
                        view.hideLoading();
                    }

                    @Override public void onStart(ResultModel resultModel) {
                        view.showLoading();
                    }

                    // On success it shows a fixed toast, then lets the view react through
                    // showSignUpSuccess before loading is hidden.
                    @Override public void onSuccess(ResultModel resultModel) {
                        super.onSuccess(resultModel);
                        CommonUtil.showToast("报名成功");
                        view.showSignUpSuccess();
                        view.hideLoading();
                    }
                });
                Bus.register(BattleDetailPresenter.this, builder.build());
            }
        });

    }

    /**
     * Shared request and result state for all three calls. count and voucherId are 0 until set.
     */
    public class BattlePageBean extends IxrerenPageBean {
        public Battle battle;
        public int battleId;
        public int count;
        public int voucherId;
        public List<String> players;

        public BattlePageBean(int battleId) {
            this.battleId = battleId;
        }
    }

}
