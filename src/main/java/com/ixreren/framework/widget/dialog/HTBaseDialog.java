/*
 * Base for the app's dialogs: each is a support DialogFragment without a system title bar. Its
 * fields are filled before it is shown, and the subclass's apply binds them to views once the view
 * exists. It also implements ViewCallback with empty handlers that subclasses can override. show
 * keeps dialogs from stacking under one tag.
 */
package com.ixreren.framework.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.github.piasy.safelyandroid.component.support.SafelySupportDialogFragment;
import com.ixreren.framework.R;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.BaseActivity;
import com.ixreren.framework.util.FragmentUtil;

/**
 * Basic dialog for all the dialog.
 */
public abstract class HTBaseDialog extends SafelySupportDialogFragment implements ViewCallback {

    public static final String TAG = HTBaseDialog.class.getSimpleName();

    protected boolean mHasTitle;
    protected boolean mIsSingleButton;
    protected CharSequence mTitle;
    protected CharSequence mContent;
    protected CharSequence mSingleButtonName;
    protected CharSequence mPositiveButtonName;
    protected CharSequence mNegativeButtonName;
    protected int mNegativeButtonColor;
    protected int mPositiveButtonColor;
    protected HTDialogHelper.DialogSingleClickImpl mSingleClick;
    protected HTDialogHelper.DialogPositiveClickImpl mPositiveClick;
    protected HTDialogHelper.DialogNegativeClickImpl mNegativeClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the platform title bar, since the layouts draw their own title.
        setStyle(STYLE_NO_TITLE, R.style.Base_Theme_Dialog);
    }

    @Override
    public void onStart(ResultModel resultModel) {

    }

    @Override
    public void onSuccess(ResultModel resultModel) {

    }

    @Override
    public void onFailed(ResultModel resultModel) {

    }

    @Override
    public void onCancel(ResultModel resultModel) {

    }

    /**
     * Give the view and data to dialog.
     */
    protected abstract void apply();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned, so the view fields that subclasses look up
        // there are set when apply binds text and listeners.
        apply();
    }

    /**
     * Display dialog, make sure only one dialog with same TAG still working.
     */
    public void show(BaseActivity activity) {
        // TAG is the same constant for every subclass, so each dialog shown through this method
        // blocks all the others. While one is added, a second call does nothing and the new dialog
        // is not shown.
        DialogFragment dialog = (DialogFragment) FragmentUtil.findFragmentByTag(activity, TAG);
        if (dialog == null || !dialog.isAdded()) {
            FragmentUtil.showDialogFragment(this, activity, TAG);
        }
    }
}
