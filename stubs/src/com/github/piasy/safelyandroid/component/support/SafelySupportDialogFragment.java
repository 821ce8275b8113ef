// Stand-in for SafelyAndroid's SafelySupportDialogFragment, which no registry serves: safeDismiss()
// dismisses at once while resumed, else when the dialog resumes next.
package com.github.piasy.safelyandroid.component.support;

import android.support.v4.app.DialogFragment;

public class SafelySupportDialogFragment extends DialogFragment {

    private boolean pendingDismiss;

    /** True when dismissed now, false when the dismiss waits for onResume. */
    public boolean safeDismiss() {
        if (isResumed()) {
            dismiss();
            return true;
        }
        pendingDismiss = true;
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingDismiss) {
            pendingDismiss = false;
            dismiss();
        }
    }
}
