/*
 * Binds and clears the fragment's recyclerView field by view id for Butter Knife. The constructor
 * looks up rv_list in the source view and fails if it is absent or not an HTRecyclerView. unbind
 * nulls the field and throws if it is called a second time.
 */
package com.ixreren.arena.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

public class MessageListFragment_ViewBinding implements Unbinder {
    private MessageListFragment target;

    @UiThread
    public MessageListFragment_ViewBinding(MessageListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", HTRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind hit the null check above.
        this.target = null;

        target.recyclerView = null;
    }
}
