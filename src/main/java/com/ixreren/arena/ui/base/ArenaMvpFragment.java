package com.ixreren.arena.ui.base;

import android.os.Bundle;

import com.ixreren.framework.mvp.Presenter;

/**
 * A fragment with a presenter. The presenter is created in onCreate, after the arguments are read;
 * the fragment attaches itself to it in bindPresenter or initView.
 */
public abstract class ArenaMvpFragment<P extends Presenter> extends ArenaBaseFragment {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        bindPresenter();
    }

    protected void bindPresenter() {
    }
}
