/*
 * Defines the view and presenter pair for paged lists, where the presenter offers refresh and
 * loadMore.
 */
package com.ixreren.arena.ui.common;

import com.ixreren.framework.mvp.LceView;

public interface ListFragmentContract {

    interface View<T> extends LceView<T> {
    }

    interface Presenter<T> extends com.ixreren.framework.mvp.Presenter<View<T>> {
        void refresh();

        void loadMore();
    }
}
