package com.ixreren.framework.mvp;

import java.util.List;

/**
 * A view that loads a list of M and shows loading, content or a state (empty, error) in turn.
 */
public interface LceView<M> extends BaseView {

    void showLoading();

    void showContent();

    /**
     * The state codes are those of HTRecyclerView.showState: 0 empty, 1 error, 2 a toast.
     */
    void setViewState(int state);

    /**
     * refresh true replaces what is shown, false appends to it.
     */
    void setData(boolean refresh, List<M> data);
}
