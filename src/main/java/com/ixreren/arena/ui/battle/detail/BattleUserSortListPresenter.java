/*
 * Drives the paged battle ranking list. BattleSender.loadUserGarenaSort sends the request with the
 * shared pageBean, and the callbacks read their results back from that same pageBean. Each success
 * pushes the rows to the view, then moves the page forward. refresh resets paging so the next
 * success replaces the list rather than appending to it. The view receives the user's own entry in
 * preference to their arena info, and neither when both are null.
 */
package com.ixreren.arena.ui.battle.detail;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.BattleUserSort;
import com.ixreren.arena.data.sender.BattleSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.List;

public class BattleUserSortListPresenter extends BasePresenter<BattleUserSortListView> {


    /**
     * Request parameters and response holder shared with the sender; the callbacks read sorts,
     * selectedSort and userArenaInfo from it after each load.
     */
    BattleUserSortPageBean pageBean;

    /**
     * Non-static inner class, so each instance is tied to the presenter that created it; the
     * constructor is package-private, so only this package can build one.
     */
    public class BattleUserSortPageBean extends IxrerenPageBean {
        public List<BattleUserSort> sorts;
        public int battleId;
        public BattleUserSort selectedSort;
        public UserArenaInfo userArenaInfo;

        BattleUserSortPageBean(int battleId) {
            this.battleId = battleId;
        }
    }

    BattleUserSortListPresenter(int battleId) {
        pageBean = new BattleUserSortPageBean(battleId);
    }

    void refresh() {
        // Page 1 makes onSuccess call setData with true, so the new rows replace what is shown.
        pageBean.pageIndex = 1;
        loadList();
    }

    public void loadList() {
        BattleSender.getInstance().loadUserGarenaSort(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {

                    @Override
                    public void onStart(ResultModel resultModel) {
                        super.onStart(resultModel);
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        super.onSuccess(resultModel);
                        // After refresh pageIndex is 1, so the list is replaced and pageIndex
                        // becomes 2; the next loadList then appends page 2.
                        view.setData(pageBean.pageIndex == 1, pageBean.sorts);
                        // The user's own ranking row wins; arena info is shown only when there is
                        // no selected sort.
                        if (pageBean.selectedSort != null) {
                            view.setUserSort(pageBean.selectedSort);
                        } else if(pageBean.userArenaInfo != null){
                            view.setUserArenaInfo(pageBean.userArenaInfo);
                        }
                        view.showContent();
                        // Incremented only after setData, so the replace-or-append flag above
                        // reflects the page that just arrived.
                        pageBean.pageIndex++;
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        super.onFailed(resultModel);
                        // Failure leaves pageIndex unchanged, so calling loadList again asks for
                        // the same page; the view is given state 0.
                        view.showContent();
                        view.setViewState(0);
                    }
                });
                // The exchange is registered with this presenter as its owner rather than sent
                // through Bus.sendRequest.
                Bus.register(BattleUserSortListPresenter.this, builder.build());
            }
        });
    }
}
