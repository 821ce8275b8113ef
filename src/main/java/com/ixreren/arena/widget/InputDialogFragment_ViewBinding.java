/*
 * Binds an InputDialogFragment's edit field and send button from an inflated view, sends
 * send-button clicks to the fragment's send method through a debouncing listener, and releases
 * both views and the listener on unbind.
 */
package com.ixreren.arena.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.HTDeleteEditText;

public class InputDialogFragment_ViewBinding implements Unbinder {
    private InputDialogFragment target;

    /**
     * Kept so unbind can detach the click listener after the fields on the target are cleared.
     */
    private View sendView;

    @UiThread
    public InputDialogFragment_ViewBinding(final InputDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", HTDeleteEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'send'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
        sendView = view;
        // Butter Knife's debouncing listener ignores further clicks until the current one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.send();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputDialogFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.btnSend = null;

        sendView.setOnClickListener(null);
        sendView = null;
    }
}
