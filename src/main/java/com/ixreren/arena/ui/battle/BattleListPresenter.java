/*
 * Fetches pages of nearby battles for the list view. pageBean carries the page index, the current
 * coordinates and the returned battles between calls. refresh() resets the index to 1 before
 * fetching, while loadMore() fetches the next page.
 */
package com.ixreren.arena.ui.battle;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Battle;
import com.ixreren.arena.data.sender.BattleSender;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.arena.util.LocationMgr;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BattleListPresenter extends BasePresenter<ListFragmentContract.View<Battle>> implements ListFragmentContract.Presenter<Battle> {

    /**
     * Shared by refresh and loadMore, so both read and advance the same page index.
     */
    BattleListPageBean pageBean = new BattleListPageBean();

    private void fetchBattles() {
        // The coordinates are copied from LocationMgr on every fetch, so a refresh after a new fix
        // uses the latest position.
        pageBean.longitude = LocationMgr.getLongitude();
        pageBean.latitude = LocationMgr.getLatitude();
        BattleSender.getInstance().loadGarenaList(BattleListPresenter.this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onStart(ResultModel resultModel) {
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        // A page index of 1 tells the view to replace its data instead of
                        // appending. Example: refresh, then setData(true) and the index becomes 2;
                        // loadMore, then setData(false) and the index becomes 3.
                        view.setData(pageBean.pageIndex == 1, pageBean.battles);
                        pageBean.pageIndex++;
                        view.showContent();
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        // The index is not advanced here, so the next loadMore asks for the same
                        // page again. State 0 is used for a failed first page and 1 for a later
                        // one.
                        view.setViewState(pageBean.pageIndex == 1 ? 0 : 1);
                        view.showContent();
                    }
                });

                // The request is registered under this presenter, and its callbacks reach the view
                // through the view field.
                Bus.register(BattleListPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void refresh() {
        // Resetting first makes onSuccess treat the result as a full replacement.
        pageBean.pageIndex = 1;
        fetchBattles();
    }

    @Override
    public void loadMore() {
        fetchBattles();
    }

    public class BattleListPageBean extends IxrerenPageBean {
        public double longitude;
        public double latitude;
        public List<Battle> battles = new ArrayList<>();
    }
}
