/*
 * ButterKnife-style binding for TeamVideoListActivity. The constructor looks up the title view and
 * the back button under the given root, which is the window's decor view by default. It stores the
 * title view in the activity's field and routes back-button clicks to the activity's onClick.
 * unbind undoes both steps and may run only once.
 */
package com.ixreren.arena.ui.team.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class TeamVideoListActivity_ViewBinding implements Unbinder {
    private TeamVideoListActivity target;

    private View viewBtnBack;

    @UiThread
    public TeamVideoListActivity_ViewBinding(TeamVideoListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamVideoListActivity_ViewBinding(final TeamVideoListActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        viewBtnBack = view;
        // The debouncing listener filters rapid repeated taps, so a quick double tap does not call
        // onBackPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamVideoListActivity target = this.target;
        // target is cleared before the other fields, so a second unbind fails at once with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the
        // button no longer keeps the activity alive.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
