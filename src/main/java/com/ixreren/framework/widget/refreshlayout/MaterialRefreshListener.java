package com.ixreren.framework.widget.refreshlayout;

/**
 * Callbacks of a MaterialRefreshLayout. A load-more (pull-up gesture or the list reaching its end)
 * arrives in onLoadMore, which passes it on to onRefreshLoadMore unless overridden; a listener
 * overrides whichever of the two suits it.
 */
public abstract class MaterialRefreshListener {

    /**
     * Pull-down released past the trigger distance, or MaterialRefreshLayout.refresh() called.
     */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        onRefreshLoadMore(materialRefreshLayout);
    }

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    /**
     * The layout has put its refresh or load-more indicator away (finishRefresh).
     */
    public void onFinish() {
    }
}
