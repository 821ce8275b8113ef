/*
 * Presenter for league search results, with the same flow as the game presenter. loadPage stores
 * the page in a SearchPageBean that holds the keyword and calls SearchSender's league search. The
 * success callback reads searchPage.leagues, wraps each one in a LeagueItem and adds the items to
 * the view. The failure callback shows the view's error state.
 */
package com.ixreren.arena.ui.search.result;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.sender.SearchSender;
import com.ixreren.arena.ui.league.LeagueItem;
import com.ixreren.arena.ui.search.SearchPageBean;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;

public class SearchLeagueResultPresenter extends BasePresenter<SearchResultContract.View> implements SearchResultContract.Presenter<League> {
    /**
     * The request and the callbacks share this bean, so the leagues read on success come from the
     * same object that was sent.
     */
    private final SearchPageBean searchPage = new SearchPageBean();

    public SearchLeagueResultPresenter(String keyword) {
        // The keyword is set once here; each loadPage call changes only the page.
        searchPage.keyword = keyword;
    }

    @Override
    public void loadPage(int page) {
        // Must be set before the search call so that this request carries the new page number.
        searchPage.page = page;
        SearchSender.getInstance().searchLeagues(
                this,
                searchPage,
                new OnBusRegister() {
                    @Override
                    public void onRegister(BusinessExchangeModel.Builder builder) {
                        builder.addCallback(new SimpleViewCallback() {
                            @Override
                            public void onSuccess(ResultModel model) {
                                // The list is read from the bean when the callback runs, not from
                                // the model argument.
                                SearchLeagueResultPresenter.this.showResults(searchPage.leagues);
                            }

                            @Override
                            public void onFailed(ResultModel model) {
                                // A failed request adds no items.
                                SearchLeagueResultPresenter.this.view.showError();
                            }
                        });
                        // The callback is attached to the built exchange model, which is
                        // registered on the Bus under this presenter.
                        Bus.register(SearchLeagueResultPresenter.this, builder.build());
                    }
                }
        );
    }

    @Override
    public void showResults(ArrayList<League> list) {
        // One LeagueItem per league, in input order; for example, three leagues add three rows to
        // the view in a single addItems call.
        ArrayList items = new ArrayList<>(list.size());
        for (League league : list) {
            items.add(new LeagueItem(league));
        }
        view.addItems(items);
    }
}
