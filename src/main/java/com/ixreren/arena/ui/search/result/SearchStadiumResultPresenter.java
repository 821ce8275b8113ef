/*
 * Loads stadium search results page by page for a fixed keyword. It shares one SearchPageBean with
 * the search sender: loadPage writes the page number into the bean, and on success the callback
 * reads the bean's stadiums list. showResults wraps each Stadium in a StadiumItem for the view,
 * both for fetched pages and for the first page the fragment supplies.
 */
package com.ixreren.arena.ui.search.result;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.sender.SearchSender;
import com.ixreren.arena.ui.search.SearchPageBean;
import com.ixreren.arena.ui.stadium.StadiumItem;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;

public class SearchStadiumResultPresenter extends BasePresenter<SearchResultContract.View>
  implements SearchResultContract.Presenter<Stadium> {

  /**
   * One bean is reused for every request, so each call to loadPage overwrites the page number used
   * by the previous one.
   */
  private final SearchPageBean searchPage = new SearchPageBean();

  public SearchStadiumResultPresenter(String keyword) {
    searchPage.keyword = keyword;
  }

  @Override public void loadPage(int page) {
    searchPage.page = page;
    SearchSender.getInstance().searchStadiums(this, searchPage, new OnBusRegister() {
      @Override public void onRegister(BusinessExchangeModel.Builder builder) {
        builder.addCallback(new SimpleViewCallback() {
          @Override public void onSuccess(ResultModel model) {
            // Reads the stadium list from the same bean that was passed to searchStadiums, rather
            // than from the result model.
            showResults(searchPage.stadiums);
          }

          @Override public void onFailed(ResultModel model) {
            SearchStadiumResultPresenter.this.view.showError();
          }
        });

        // The request's callbacks only take effect once the built exchange is registered on the
        // bus under this presenter.
        Bus.register(SearchStadiumResultPresenter.this,builder.build());
      }
    });
  }

  @Override public void showResults(ArrayList<Stadium> stadia) {
    // The list is presized to the input, giving one StadiumItem per Stadium in the same order. An
    // empty page still reaches the view as an empty list.
    ArrayList<StadiumItem> list = new ArrayList<>(stadia.size());
    for (Stadium stadium : stadia) {
      list.add(new StadiumItem(stadium));
    }
    view.addItems(list);
  }
}
