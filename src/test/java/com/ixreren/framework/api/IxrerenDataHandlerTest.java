/*
 * Sends messages straight to an IxrerenDataHandler that has two recording callbacks, then checks
 * the full event order. A success message reaches onSuccess, and a network-error or reserved
 * message reaches onFailed, on each callback in list order. A success message whose object is not
 * a ResultModel is expected to give a single failure, on the first callback only.
 */
package com.ixreren.framework.api;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Every sender's answer reaches its screen through this handler on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class IxrerenDataHandlerTest {

    private final List<String> events = new ArrayList<>();

    /**
     * Prefixes every event with the callback's name, so the order across callbacks can be checked.
     */
    private ViewCallback<Object> recorder(final String name) {
        return new ViewCallback<Object>() {
            @Override public void onStart(ResultModel m) { events.add(name + ":start"); }
            @Override public void onSuccess(ResultModel<Object> m) { events.add(name + ":success:" + m.data); }
            // Prints null both for a null model and for a model without a message.
            @Override public void onFailed(ResultModel m) { events.add(name + ":failed:" + (m == null ? null : m.message)); }
            @Override public void onCancel(ResultModel m) { events.add(name + ":cancel"); }
        };
    }

    /**
     * Wraps a minimal request so that the model can carry the given data and message.
     */
    private ResultModel<Object> result(Object data, String message) {
        ResultModel<Object> m = new ResultModel<>(new BaseRequest(false) {
            @Override public String getUrl() { return "http://127.0.0.1/"; }
            @Override public String getCacheKey() { return "key"; }
        });
        m.data = data;
        m.message = message;
        return m;
    }

    /**
     * The handler is created on the test thread, which Robolectric runs as the main looper. Idling
     * after each send runs that message before the next one is sent, which keeps events in send
     * order.
     */
    private void dispatch(IxrerenDataHandler handler, int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultsReachEveryCallbackByKind() {
        IxrerenDataHandler handler = new IxrerenDataHandler();
        handler.setCallbacks(Arrays.asList(recorder("a"), recorder("b")));

        dispatch(handler, IxrerenDataHandler.MSG_SUCCESS, result("games", null));
        dispatch(handler, IxrerenDataHandler.MSG_NETWORK_ERROR, result(null, "offline"));
        dispatch(handler, IxrerenDataHandler.MSG_RESERVED, result(null, "reserved"));
        // The object is a plain String, not a ResultModel.
        dispatch(handler, IxrerenDataHandler.MSG_SUCCESS, "not a result");

        // Expects one entry per callback for each valid message, and only "a:failed:null" for the
        // String.
        assertEquals(Arrays.asList("a:success:games", "b:success:games",
                "a:failed:offline", "b:failed:offline",
                "a:failed:reserved", "b:failed:reserved",
                "a:failed:null"), events);
    }
}
