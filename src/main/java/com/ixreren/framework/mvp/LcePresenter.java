package com.ixreren.framework.mvp;

/**
 * Presenter of an LceView: loadData fetches the next part, refreshData starts again from the first.
 */
public interface LcePresenter<V> extends Presenter<V> {

    void loadData();

    void refreshData();
}
