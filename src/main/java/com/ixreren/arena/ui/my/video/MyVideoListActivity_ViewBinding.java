/*
 * Finds the activity's five views by id, assigns them to its fields, and routes clicks on the edit
 * and back buttons to editMyLocalVideo and back through debouncing listeners. unbind reverses all
 * of this and may run only once.
 */
package com.ixreren.arena.ui.my.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.NoScrollViewPager;

public class MyVideoListActivity_ViewBinding implements Unbinder {

    private MyVideoListActivity target;
    private View btnEditView;
    private View btnBackView;

    @UiThread
    public MyVideoListActivity_ViewBinding(MyVideoListActivity target) {
        // Uses the window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyVideoListActivity_ViewBinding(final MyVideoListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type, naming the
        // field in the message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'editMyLocalVideo'");
        target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
        // The button views are kept so that unbind can detach their listeners.
        btnEditView = view;
        // Debouncing drops a repeat click that arrives before the first has been handled, so a
        // fast double tap does not toggle edit mode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editMyLocalVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'back'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", TextView.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyVideoListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mBtnEdit = null;
        target.mBtnBack = null;

        // Removing the listeners stops the buttons from keeping a reference to the released
        // activity.
        btnEditView.setOnClickListener(null);
        btnEditView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
