/*
 * A DialogFragment whose subclass supplies a layout resource and binds its views in onCreateView.
 * Each onStart then restyles the window with a transparent background, bottom gravity, full width
 * and content height. show always uses one fixed tag.
 */
package com.ixreren.framework.widget.bottomdialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog fragment that sits at the bottom of the screen, full width. Subclasses give the layout
 * and bind its views.
 */
public abstract class BaseBottomDialog extends DialogFragment {

    private static final String TAG = "base_bottom_dialog";

    public abstract int getLayoutRes();

    public abstract void bindView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default theme for the no-title style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the fragment machinery.
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // By onStart the dialog and its window exist; the check skips the restyling when there is
        // no dialog.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(FragmentManager fragmentManager) {
        // Every instance shares this tag, so findFragmentByTag cannot tell two shown dialogs
        // apart.
        show(fragmentManager, TAG);
    }

    /**
     * Dismisses without failing after the host saved its state; does nothing when not shown.
     */
    public void safeDismiss() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
