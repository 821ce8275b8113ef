/*
 * Connects ForgetPwdFragment's fields to the views in its layout and routes clicks on back,
 * get-code and next-step to its onClick(View). The constructor looks each view up by id, failing
 * if any is missing or of the wrong type. unbind reverses this, clearing the fragment's fields and
 * the three click listeners.
 */
package com.ixreren.arena.ui.login.findpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class ForgetPwdFragment_ViewBinding implements Unbinder {
    private ForgetPwdFragment target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View backView;
    private View getCodeButton;
    private View nextStepButton;

    @UiThread
    public ForgetPwdFragment_ViewBinding(final ForgetPwdFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", FrameLayout.class);
        backView = view;
        // ButterKnife's debouncing listener ignores a click arriving right after another, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The edit fields are looked up and cast in one call since they take no click listener.
        target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
        target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_code, "field 'getCodeView' and method 'onClick'");
        target.getCodeView = Utils.castView(view, R.id.get_code, "field 'getCodeView'", TextView.class);
        getCodeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
        target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", TextView.class);
        nextStepButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPwdFragment target = this.target;
        // A second unbind throws instead of passing silently, because target is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.phoneEdit = null;
        target.codeEdit = null;
        target.getCodeView = null;
        target.nextStep = null;

        // Listeners are removed so the views no longer hold references that reach the fragment.
        backView.setOnClickListener(null);
        backView = null;
        getCodeButton.setOnClickListener(null);
        getCodeButton = null;
        nextStepButton.setOnClickListener(null);
        nextStepButton = null;
    }
}
