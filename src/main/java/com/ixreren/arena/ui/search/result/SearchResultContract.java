/*
 * Defines the MVP pair for search result lists: the presenter loads pages of entities of type M
 * for a keyword, converts them to list items, and hands them to the view. The view then appends
 * those items or ends a pending page load on error.
 */
package com.ixreren.arena.ui.search.result;

import com.ixreren.framework.mvp.BaseView;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public interface SearchResultContract {
  interface View extends BaseView {
    void addItems(List<? extends IFlexible> items);
    void showError();
  }

  interface Presenter<M> extends com.ixreren.framework.mvp.Presenter<View> {
    void loadPage(int page);
    /**
     * Also used by the view for the first page it already holds, so implementations must accept
     * entities that came in from fragment arguments as well as from a page request.
     */
    void showResults(ArrayList<M> resultEntities);
  }
}
