/*
 * Loads video search results page by page for a fixed keyword. A shared SearchPageBean carries the
 * keyword and page to the search sender, and on success the callback reads the bean's videos list.
 * showResults wraps each Video in a VideoWrapper inside a VideoItem, which is the shape the
 * fragment's click handler expects when it opens the video.
 */
package com.ixreren.arena.ui.search.result;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.data.sender.SearchSender;
import com.ixreren.arena.ui.search.SearchPageBean;
import com.ixreren.arena.ui.video.VideoItem;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;

public class SearchVideoResultPresenter extends BasePresenter<SearchResultContract.View>
    implements SearchResultContract.Presenter<Video> {

  /**
   * The same bean carries the request parameters and receives the results, so only one request at
   * a time can use it without mixing pages.
   */
  private final SearchPageBean searchPage = new SearchPageBean();

  public SearchVideoResultPresenter(String keyword) {
    searchPage.keyword = keyword;
  }

  @Override public void loadPage(int page) {
    searchPage.page = page;
    SearchSender.getInstance().searchVideos(this, searchPage, new OnBusRegister() {
      @Override public void onRegister(BusinessExchangeModel.Builder builder) {
        builder.addCallback(new SimpleViewCallback() {
          @Override public void onSuccess(ResultModel model) {
            // Hands the bean's current videos to showResults. The bean's page is left at the value
            // loadPage set.
            showResults(searchPage.videos);
          }

          @Override public void onFailed(ResultModel model) {
            SearchVideoResultPresenter.this.view.showError();
          }
        });

        Bus.register(SearchVideoResultPresenter.this,builder.build());
      }
    });
  }

  @Override public void showResults(ArrayList<Video> videos) {
    ArrayList<VideoItem> list = new ArrayList<>(videos.size());
    for (Video video : videos) {
      // Wrapping is needed because the fragment casts a VideoItem's model to VideoWrapper and
      // reads its video field before opening the player.
      list.add(new VideoItem(new VideoWrapper(video)));
    }
    // Delivers the converted rows to the view, which appends them and completes the adapter's
    // load-more, including when the list is empty.
    view.addItems(list);
  }
}
