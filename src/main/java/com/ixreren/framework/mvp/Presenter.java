package com.ixreren.framework.mvp;

/**
 * A presenter drives one view; the screen hands itself over through attachView once its views are
 * ready.
 */
public interface Presenter<V> {

    void attachView(V view);
}
