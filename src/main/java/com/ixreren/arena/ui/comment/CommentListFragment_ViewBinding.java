/*
 * Connects the fragment's two view fields to views found by id in the inflated layout, and
 * releases them later. The constructor fills both fields and throws if a view is missing or of the
 * wrong type; unbind clears them and may run only once.
 */
package com.ixreren.arena.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.CenterHintEditTextV2;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

public class CommentListFragment_ViewBinding extends Object implements Unbinder{
    private CommentListFragment target;

    @UiThread
    public CommentListFragment_ViewBinding(CommentListFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_line_live_list, "field 'mRecyclerView'", HTRecyclerView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.fragment_comment_edit_text, "field 'mEditText'", CenterHintEditTextV2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentListFragment target = this.target;
        // A second unbind finds target null and throws, so the owner must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEditText = null;
    }
}
