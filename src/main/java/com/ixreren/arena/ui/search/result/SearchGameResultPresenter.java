/*
 * Presenter for game search results. loadPage writes the page number into a SearchPageBean that
 * already holds the keyword and asks SearchSender to run the game search. It also registers a
 * callback on the Bus. On success the callback reads the games from that same bean, wraps each one
 * in a GameItem and passes them to the view. On failure it asks the view to show an error.
 */
package com.ixreren.arena.ui.search.result;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.sender.SearchSender;
import com.ixreren.arena.ui.game.GameItem;
import com.ixreren.arena.ui.search.SearchPageBean;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;

public class SearchGameResultPresenter extends BasePresenter<SearchResultContract.View> implements SearchResultContract.Presenter<Game> {

    /**
     * The request and the success callback share this bean; on success the callback reads
     * searchPage.games from it.
     */
    private final SearchPageBean searchPage = new SearchPageBean();

    public SearchGameResultPresenter(String keyword) {
        // The keyword is fixed for the life of the presenter; only the page changes between calls.
        searchPage.keyword = keyword;
    }

    @Override
    public void loadPage(int page) {
        // The page is written before the request so the sender receives it.
        searchPage.page = page;
        SearchSender.getInstance().searchGames(
                this,
                searchPage,
                new OnBusRegister() {
                    @Override
                    public void onRegister(BusinessExchangeModel.Builder builder) {
                        builder.addCallback(new SimpleViewCallback() {
                            @Override
                            public void onSuccess(ResultModel model) {
                                // The result list is read from the bean, not from the ResultModel.
                                SearchGameResultPresenter.this.showResults(searchPage.games);
                            }

                            @Override
                            public void onFailed(ResultModel model) {
                                // On failure no items are added; the view only shows its error
                                // state.
                                SearchGameResultPresenter.this.view.showError();
                            }
                        });
                        // The exchange model built with the callback is registered on the Bus
                        // under this presenter.
                        Bus.register(SearchGameResultPresenter.this, builder.build());
                    }
                }
        );
    }

    @Override
    public void showResults(ArrayList<Game> list) {
        // Sized to the number of games; one GameItem per game, in the same order, and an empty
        // list passes an empty list to the view.
        ArrayList items = new ArrayList<>(list.size());
        for (Game game : list) {
            items.add(new GameItem(game, null));
        }
        view.addItems(items);
    }
}
