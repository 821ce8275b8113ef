/*
 * Builds a one-button dialog with HTDialogHelper.Builder, shows it on the given activity and
 * returns it, so the caller can still close it from code.
 */
package com.ixreren.framework.util;

import com.ixreren.framework.base.BaseActivity;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;

/**
 * Ready-made dialogs.
 */
public class DialogFactory {

    private DialogFactory() {
    }

    /**
     * Shows the message in a one-button dialog without title; the button closes it.
     */
    public static HTBaseDialog createMessageDialog(BaseActivity activity, String message) {
        // The button text is the platform's android.R.string.ok, which follows the system
        // language. setCancelable(true) lets back or an outside touch close the dialog as well.
        HTBaseDialog dialog = new HTDialogHelper.Builder(HTDialogHelper.DialogType.SINGLE_BUTTON)
                .setHasTitle(false)
                .setContent(message)
                .setSingleButtonName(activity.getString(android.R.string.ok))
                .setSingleClick(new HTDialogHelper.DialogSingleClickImpl() {
                    @Override
                    public void onSingleClick(HTBaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .build();
        // The dialog is already on screen when it is returned.
        dialog.show(activity);
        return dialog;
    }
}
