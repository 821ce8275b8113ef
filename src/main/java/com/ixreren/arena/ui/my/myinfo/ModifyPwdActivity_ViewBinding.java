/*
 * Binds the annotated fields of ModifyPwdActivity to views found under a source view, which
 * defaults to the window's decor view. It routes clicks on the back and finish views to the
 * activity's onClick through debouncing listeners. unbind clears the fields and click listeners,
 * and a second call throws.
 */
package com.ixreren.arena.ui.my.myinfo;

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

public class ModifyPwdActivity_ViewBinding implements Unbinder
{
    private ModifyPwdActivity target;

    private View backView;
    private View finishView;

    @UiThread public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target)
    {
        // With no source view given, views are looked up in the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source)
    {
        this.target = target;

        View view;
        // The description string is used in the error raised when no view with this id exists, so
        // a missing id fails at bind time.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", FrameLayout.class);
        // The view is kept so that unbind can later remove its click listener.
        backView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap on finish does not
        // submit twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        target.editOldPwd = Utils.findRequiredViewAsType(source, R.id.edit_old_pwd, "field 'editOldPwd'", EditText.class);
        target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'editNewPwd'", EditText.class);
        target.editNewPwdConfirm =
                Utils.findRequiredViewAsType(source, R.id.edit_new_pwd_confirm, "field 'editNewPwdConfirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'onClick'");
        target.finish = Utils.castView(view, R.id.finish, "field 'finish'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    @Override @CallSuper public void unbind()
    {
        ModifyPwdActivity target = this.target;
        // target doubles as the "still bound" flag: it is null only after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.editOldPwd = null;
        target.editNewPwd = null;
        target.editNewPwdConfirm = null;
        target.finish = null;

        // Clearing the listeners stops the views from keeping references to the activity after
        // unbinding.
        backView.setOnClickListener(null);
        backView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
