/*
 * Loads team search results page by page for a fixed keyword. It sends the shared SearchPageBean
 * to the search sender and, on success, converts the bean's teams list into TeamItem rows for the
 * view. Failures only tell the view to end its pending load. The same conversion handles the first
 * page that the fragment supplies from its arguments.
 */
package com.ixreren.arena.ui.search.result;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.sender.SearchSender;
import com.ixreren.arena.ui.search.SearchPageBean;
import com.ixreren.arena.ui.team.TeamItem;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;

public class SearchTeamResultPresenter extends BasePresenter<SearchResultContract.View>
    implements SearchResultContract.Presenter<Team> {

  private final SearchPageBean searchPage = new SearchPageBean();

  public SearchTeamResultPresenter(String keyword) {
    searchPage.keyword = keyword;
  }

  @Override public void loadPage(int page) {
    searchPage.page = page;
    SearchSender.getInstance().searchTeams(this, searchPage, new OnBusRegister() {
      @Override public void onRegister(BusinessExchangeModel.Builder builder) {
        builder.addCallback(new SimpleViewCallback() {
          @Override public void onSuccess(ResultModel model) {
            showResults(searchPage.teams);
            // Advances the bean's page after a successful load. The next loadPage call still sets
            // the page explicitly, overwriting this value.
            searchPage.page++;
          }

          @Override public void onFailed(ResultModel model) {
            // Only the view is told about the failure; the bean keeps the page number that was
            // just requested.
            SearchTeamResultPresenter.this.view.showError();
          }
        });

        // Registers the built exchange on the bus under this presenter, so that the success and
        // failure callbacks above are delivered.
        Bus.register(SearchTeamResultPresenter.this,builder.build());
      }
    });
  }

  @Override public void showResults(ArrayList<Team> teams) {
    // Produces one TeamItem per Team, in the same order. An empty input still yields an addItems
    // call with an empty list.
    ArrayList<TeamItem> list = new ArrayList<>(teams.size());
    for (Team team : teams) {
      list.add(new TeamItem(team));
    }
    view.addItems(list);
  }
}
