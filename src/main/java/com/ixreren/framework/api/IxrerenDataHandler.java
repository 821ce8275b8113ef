/*
 * Android Handler that passes result messages on to a list of ViewCallbacks, running on the looper
 * the handler is bound to. Message.what carries a MSG_* state and Message.obj carries the
 * ResultModel. Success, start and cancel map to the matching callback method. Failed, network
 * error, reserved and any unknown value all map to onFailed. Nothing is delivered until
 * setCallbacks supplies a non-null list.
 */
package com.ixreren.framework.api;

import android.os.Handler;
import android.os.Message;

import java.util.List;

public class IxrerenDataHandler extends Handler {
    /**
     * No constant has the value 2, so a message with what == 2 falls to the default branch and is
     * reported through onFailed.
     */
    public static final int MSG_SUCCESS = 0;
    public static final int MSG_FAILED = 1;
    public static final int MSG_NETWORK_ERROR = 3;
    public static final int MSG_START = 4;
    public static final int MSG_RESERVED = 5;
    public static final int MSG_CANCEL = 6;
    private List<ViewCallback> callbacks;

    /**
     * The list is kept by reference, so changes the caller makes to it later are seen by later
     * messages.
     */
    public void setCallbacks(List<ViewCallback> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (callbacks != null) {
            ResultModel m = null;
            // Any obj that is not a ResultModel, including null, is treated as having no result.
            if (msg.obj instanceof ResultModel) {
                m = (ResultModel) msg.obj;
            }
            if (m == null) {
                // only the first callback is told about a message without a result
                for (ViewCallback vcb : callbacks) {
                    vcb.onFailed(null);
                    return;
                }
            }
            switch (msg.what) {
                case MSG_SUCCESS:
                    for (ViewCallback vcb : callbacks) {
                        vcb.onSuccess(m);
                    }
                    break;
                case MSG_FAILED:
                    for (ViewCallback vcb : callbacks) {
                        vcb.onFailed(m);
                    }
                    break;
                case MSG_NETWORK_ERROR:
                    for (ViewCallback vcb : callbacks) {
                        vcb.onFailed(m);
                    }
                    break;
                case MSG_START:
                    for (ViewCallback vcb : callbacks) {
                        vcb.onStart(m);
                    }
                    break;
                case MSG_CANCEL:
                    for (ViewCallback vcb : callbacks) {
                        vcb.onCancel(m);
                    }
                    break;
                default:
                    for (ViewCallback vcb : callbacks) {
                        vcb.onFailed(m);
                    }
            }
        }
    }
}
