/*
 * Runs searches and manages search history for the search view. search stores the keyword in a
 * shared page bean and hands it to SearchSender along with a callback registered on Bus. That
 * callback toggles loading and then shows the empty, error or result state. The history methods
 * delegate to a singleton database manager and either return nothing or pass stored entries
 * straight to the view.
 */
package com.ixreren.arena.ui.search;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.local.LocalHistory;
import com.ixreren.arena.data.sender.SearchSender;
import com.ixreren.arena.ui.search.history.SearchDbManager;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.NetworkUtil;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    private final SearchDbManager historyDb = SearchDbManager.getInstance();
    /**
     * One bean is reused for every search, so each call overwrites the keyword of the previous
     * one.
     */
    private final SearchPageBean pageBean = new SearchPageBean();

    @Override
    public void search(String keyword) {
        pageBean.keyword = keyword;
        // The callback is attached through the OnBusRegister hook the sender invokes, so it
        // belongs to this request.
        SearchSender.getInstance().search(this, pageBean,new OnBusRegister(){

            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {

                    @Override
                    public void onStart(final ResultModel result) {
                        view.showLoading(true);
                    }

                    @Override
                    public void onSuccess(final ResultModel result) {
                        view.showLoading(false);
                        // Results count as empty only when all five lists are empty; one match in
                        // any category shows the result lists. onSuccess reads the lists from
                        // pageBean, not from the ResultModel.
                        if (pageBean.games.isEmpty() && pageBean.leagues.isEmpty() && pageBean.videos.isEmpty()
                                && pageBean.teams.isEmpty() && pageBean.stadiums.isEmpty()) {
                            // The keyword is inserted into the localized empty message, so the
                            // user sees which term found nothing.
                            view.showEmptyMessage(String.format(ArenaGameApplication.getAppContext().getString(R.string.message_data_empty_type_search),keyword), R.drawable.ico_common_no_data);
                        } else {
                            view.showSearchResult(pageBean.games, pageBean.leagues, pageBean.videos, pageBean.teams, pageBean.stadiums);
                        }
                    }

                    @Override
                    public void onFailed(final ResultModel result) {
                        view.showLoading(false);
                        // A failure with no network shows the network error; otherwise it is
                        // reported as a service fault with a different image.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            view.showErrorMessage(R.string.error_message_network_fault, R.drawable.ico_common_net_error);
                        } else {
                            view.showErrorMessage(R.string.error_message_service_fault_normal, R.drawable.ico_common_load_fail);
                        }
                    }
                });
               // Registers this presenter as owner of the built request on Bus.
               Bus.register(SearchPresenter.this,builder.build());
            }
        });
    }

    @Override
    public void clearHistory() {
        // Only the stored data is cleared; the view is not updated here.
        historyDb.clearAll();
    }

    @Override
    public void saveHistory(final String keyWord) {
        // Each call saves a new LocalHistory entry for the keyword.
        historyDb.saveHistory(new LocalHistory(keyWord));
    }

    @Override
    public void loadHistory() {
        // The history entries are read synchronously from the database before showHistory is
        // called.
        view.showHistory(historyDb.getRecentHistory());
    }


}
