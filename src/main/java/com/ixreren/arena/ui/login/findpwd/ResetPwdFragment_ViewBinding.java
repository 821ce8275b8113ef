/*
 * Connects ResetPwdFragment's fields to its layout views and routes reset clicks to onClick().
 * Each view is looked up by id and must exist with the expected type. unbind clears the fields and
 * the one listener set here, and throws if called a second time.
 */
package com.ixreren.arena.ui.login.findpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class ResetPwdFragment_ViewBinding implements Unbinder {
    private ResetPwdFragment target;

    /**
     * Only the reset view gets a listener here, so it is the only view kept for unbind to clear.
     */
    private View resetView;

    @UiThread
    public ResetPwdFragment_ViewBinding(final ResetPwdFragment target, View source) {
        this.target = target;

        View view;
        // back is stored without a listener; ResetPwdFragment attaches its own back-stack handler
        // in initViews.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
        target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
        target.pwdCheck = Utils.findRequiredViewAsType(source, R.id.pwd_check, "field 'pwdCheck'", ImageView.class);
        target.pwd2Edit = Utils.findRequiredViewAsType(source, R.id.pwd2_edit, "field 'pwd2Edit'", EditText.class);
        target.pwd2Check = Utils.findRequiredViewAsType(source, R.id.pwd2_check, "field 'pwd2Check'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.reset, "field 'resetBtn' and method 'onClick'");
        target.resetBtn = Utils.castView(view, R.id.reset, "field 'resetBtn'", TextView.class);
        resetView = view;
        // Debounced like the other bindings; onClick() takes no view since reset is its only
        // source.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPwdFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.pwdEdit = null;
        target.pwdCheck = null;
        target.pwd2Edit = null;
        target.pwd2Check = null;
        target.resetBtn = null;

        resetView.setOnClickListener(null);
        resetView = null;
    }
}
