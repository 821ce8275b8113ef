package com.ixreren.arena.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixreren.framework.base.BaseFragment;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: binds the views of the layout and offers the hooks initArguments
 * (after the arguments are handled), initView (when the view is created, before the lazy load)
 * and loadData (on the lazy load).
 */
public abstract class ArenaBaseFragment extends BaseFragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onLazyLoad(boolean hasViewCreated) {
        loadData(false);
    }

    protected void initArguments() {
    }

    protected void initView() {
    }

    /**
     * @param isRefresh whether shown data is to be loaded again
     */
    protected void loadData(boolean isRefresh) {
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
    }
}
