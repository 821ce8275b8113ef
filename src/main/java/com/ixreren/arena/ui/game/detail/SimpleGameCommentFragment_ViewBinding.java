/*
 * Adds a click handler on iv_arrow to the comment list bindings; tapping the arrow calls
 * onViewClicked, which closes the drawer. Unbind clears this fragment's own reference and
 * listener, then delegates to the parent bindings.
 */
package com.ixreren.arena.ui.game.detail;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.comment.CommentListFragment_ViewBinding;

public class SimpleGameCommentFragment_ViewBinding extends CommentListFragment_ViewBinding {
    private SimpleGameCommentFragment target;

    private View arrowView;

    @UiThread
    public SimpleGameCommentFragment_ViewBinding(final SimpleGameCommentFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The view is required, so a layout without iv_arrow fails here instead of at click time.
        view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onViewClicked'");
        arrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        arrowView.setOnClickListener(null);
        arrowView = null;

        super.unbind();
    }
}
