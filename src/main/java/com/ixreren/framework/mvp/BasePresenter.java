package com.ixreren.framework.mvp;

/**
 * Keeps the attached view in {@link #view} for the subclasses' callbacks. The view stays null until
 * attachView runs.
 */
public class BasePresenter<V> implements Presenter<V> {

    protected V view;

    public BasePresenter() {
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }
}
