/*
 * Stores the result code from a ResultReceiver send and returns it from getResult; it reads -1
 * until one arrives.
 */
package com.welrozo.app.android.smartcourt.view.base;

import android.os.Bundle;
import android.os.ResultReceiver;

public class IMMResult extends ResultReceiver {
    private int result = -1;

    public IMMResult() {
        // A null Handler makes onReceiveResult run on whatever thread delivers the result.
        super(null);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle data) {
        result = resultCode;
    }

    public int getResult() {
        return result;
    }
}
