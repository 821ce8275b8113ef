/*
 * A base fragment that adds lazy data loading, a retained root view, and delegate-guarded fragment
 * commits and activity starts. onViewCreated runs initViews, marks the view as created and calls
 * loadDataIfVisible; setUserVisibleHint(true) calls it as well. The loaded flag limits onLazyLoad
 * to a single call until onDestroy clears it. The host must be a BaseActivity, because onAttach
 * casts the context to that type. Each lifecycle callback is logged with the concrete class's
 * simple name.
 */
package com.ixreren.framework.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.piasy.safelyandroid.activity.StartActivityDelegate;
import com.github.piasy.safelyandroid.fragment.SupportFragmentTransactionDelegate;
import com.github.piasy.safelyandroid.fragment.TransactionCommitter;
import com.ixreren.framework.util.Logger;

public abstract class BaseFragment extends Fragment implements TransactionCommitter {

    /**
     * If view pager fragment can not be preloaded(i.e. load data when setUserVisibleHint be
     * called), set this to false.
     */
    protected boolean preloadEnabled = false;

    /**
     * Assigned in onAttach by a cast; a host that is not a BaseActivity throws ClassCastException
     * there.
     */
    protected BaseActivity activity;
    /**
     * Inflated once and reused by later onCreateView calls; onDestroyView detaches it from its old
     * parent so it can be returned again.
     */
    protected View rootView;
    /**
     * True once onLazyLoad has run. It is reset only in onDestroy, so recreating the view does not
     * reload.
     */
    protected boolean loaded;
    /**
     * True from onViewCreated until onDestroyView.
     */
    protected boolean viewCreated;

    private final SupportFragmentTransactionDelegate transactionDelegate =
            new SupportFragmentTransactionDelegate();

    protected abstract int getLayoutId();

    private void loadDataIfVisible() {
        // In a pager, a setUserVisibleHint(true) that arrives before onViewCreated does nothing;
        // onViewCreated then finds the fragment visible and its view created, and loads. With
        // preloadEnabled true, the first call loads whatever the visibility or view state.
        if (!loaded && ((preloadEnabled) || (getUserVisibleHint() && viewCreated))) {
            // Set before onLazyLoad is called, so a reentrant call made from inside it cannot load
            // twice.
            loaded = true;
            // Always passes true, even when preloading runs before the view exists.
            onLazyLoad(true);
        }
    }

    /**
     * Override this to fetch data; it is called at most once until onDestroy.
     */
    protected void onLazyLoad(boolean hasViewCreated) {

    }

    protected boolean startActivitySafely(Intent intent) {
        return StartActivityDelegate.startActivitySafely(this, intent);
    }

    protected boolean startActivityForResultSafely(Intent intent, int requestCode) {
        return StartActivityDelegate.startActivityForResultSafely(this, intent, requestCode);
    }

    public boolean commitTransactionSafely(@NonNull FragmentTransaction transaction) {
        // Passing this lets the delegate check isResumed through isCommitterResumed.
        return transactionDelegate.safeCommit(this, transaction);
    }

    protected void initViews() {
    }

    // called in onCreate()
    protected void handleArguments() {
    }

    /**
     * Returns this for chaining, for example new X().setPreloadEnabled(true).
     */
    public BaseFragment setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
        return this;
    }

    @Override
    public boolean getUserVisibleHint() {
        // Overridden only to log each query; the value returned is unchanged.
        boolean userVisibleHint = super.getUserVisibleHint();
        Logger.info(this.getClass().getSimpleName() +
                " getUserVisibleHint(" + userVisibleHint + ")");
        return userVisibleHint;
    }

    @Override
    public boolean isCommitterResumed() {
        return isResumed();
    }

    public CharSequence getTitle() {
        // Defaults to the class's simple name.
        return this.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info(this.getClass().getSimpleName() + " onActivityCreated");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
        Logger.info(this.getClass().getSimpleName() + " onAttach");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info(this.getClass().getSimpleName() + " onConfigurationChanged");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handleArguments runs only when arguments were set.
        if (getArguments() != null) {
            handleArguments();
        }
        Logger.info(this.getClass().getSimpleName() + " onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Later calls return the cached view without inflating again, so any state held in its
        // views persists.
        if (rootView == null) {
            // attachToRoot is false because the framework attaches the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        Logger.info(this.getClass().getSimpleName() + " onCreateView");

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing loaded lets this instance lazy-load again in a later lifecycle.
        loaded = false;
        Logger.info(this.getClass().getSimpleName() + " onDestroy");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info(this.getClass().getSimpleName() + " onDestroyView");

        // Cleared so that a visibility change arriving before a new view exists does not load.
        viewCreated = false;

        // Detaching the retained view lets the next onCreateView return it inside a new container;
        // adding a view that still has a parent throws IllegalStateException.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.info(this.getClass().getSimpleName() + " onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(this.getClass().getSimpleName() + " onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, when isResumed already returns true.
        transactionDelegate.onResumed();
        Logger.info(this.getClass().getSimpleName() + " onResume");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(this.getClass().getSimpleName() + " onSaveInstanceState");

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(this.getClass().getSimpleName() + " onStart");

    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(this.getClass().getSimpleName() + " onStop");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.info(this.getClass().getSimpleName() + " onViewCreated");
        // initViews runs before viewCreated is set and before any lazy load, so the views exist by
        // the time onLazyLoad runs.
        initViews();
        viewCreated = true;
        loadDataIfVisible();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger.info(this.getClass().getSimpleName() + " onViewStateRestored");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.info(this.getClass().getSimpleName() + " setUserVisibleHint(" + isVisibleToUser +
                ")");

        // Hiding the fragment neither triggers a load nor undoes one.
        if (isVisibleToUser) {
            loadDataIfVisible();
        }

    }

    @Override
    public void startActivity(Intent intent) {
        // Routed through the delegate; the boolean result is dropped.
        startActivitySafely(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResultSafely(intent, requestCode);
    }

}
