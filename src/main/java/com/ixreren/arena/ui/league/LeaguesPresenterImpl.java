/*
 * Loads pages of leagues into a list view and tracks the current page and city filter in one
 * LeaguePageBean. refresh() and filterByCity() reset the page to 1 before loading, and loadMore()
 * requests whatever page the bean holds. The success callback passes the fetched leagues to the
 * view, replacing the list on page 1 and appending otherwise, and then advances the page. A
 * failure leaves the page number unchanged, so the next loadMore retries the same page.
 */
package com.ixreren.arena.ui.league;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.sender.LeagueSender;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

class LeaguesPresenterImpl extends BasePresenter<ListFragmentContract.View<League>>
        implements
        LeaguesPresenter {

    /**
     * Shared by every request; the callback reads pageIndex and leagues from it and advances
     * pageIndex after each success.
     */
    private final LeaguePageBean pageBean = new LeaguePageBean();


    @Override
    public void refresh() {
        pageBean.pageIndex = 1;
        loadMore();
    }

    @Override
    public void filterByCity(long cityId) {
        // The city id stays in the bean for later refresh and loadMore calls as well.
        pageBean.cityId = cityId;
        refresh();
    }

    @Override
    public void loadMore() {
        // No increment here, because the success callback has already advanced the page; after
        // page 1 succeeds, this call fetches page 2.
        requestLeagues();
    }

    private void requestLeagues() {
        LeagueSender.getInstance().sendLeagueList(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder vcBuilder) {
                vcBuilder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onSuccess(ResultModel result) {
                        // The first argument is true only for page 1, which tells the view to
                        // replace its rows rather than append them.
                        view.setData(pageBean.pageIndex == 1, pageBean.leagues);
                        view.showContent();
                        pageBean.pageIndex++;
                    }

                    @Override
                    public void onStart(ResultModel result) {
                        view.showLoading();
                    }

                    @Override
                    public void onFailed(ResultModel result) {
                        // The view state is 0 when the first page failed and 1 when a later page
                        // failed.
                        view.setViewState(pageBean.pageIndex == 1 ? 0 : 1);
                        view.showContent();
                    }
                });
                // The callback is registered on the bus under this presenter after being added to
                // the builder.
                Bus.register(LeaguesPresenterImpl.this, vcBuilder.build());
            }
        });
    }


}
