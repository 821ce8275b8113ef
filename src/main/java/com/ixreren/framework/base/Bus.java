/*
 * A static registry that maps each request's cache key to its view callbacks, with a second map
 * from the owner's simple class name to the keys that owner registered. register and sendRequest
 * store the callbacks, set the state to start and dispatch right away. Any later dispatchResult
 * with a different state removes the key from both maps before notifying. Notifying posts a
 * message that carries the state and the model to a new IxrerenDataHandler holding the callbacks.
 * unregister drops every key recorded for the owner's class.
 */
package com.ixreren.framework.base;

import android.os.Message;

import com.ixreren.framework.api.IxrerenDataHandler;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class Bus {

    /**
     * Keyed by ResultModel.getCacheKey; registering the same key again replaces the earlier
     * callback list.
     */
    private static ConcurrentHashMap<String, List<ViewCallback>> callbacksByToken =
            new ConcurrentHashMap<String, List<ViewCallback>>();
    /**
     * Keyed by simple class name, so all instances of one class share one token list.
     */
    private static ConcurrentHashMap<String, List<String>> tokensByOwner =
            new ConcurrentHashMap<String, List<String>>();

    public static void dispatchResult(ResultModel resultModel) {
        // The callbacks are fetched before the key is removed, so the final dispatch still reaches
        // them.
        List<ViewCallback> callbacks = callbacksByToken.get(resultModel.getCacheKey());
        // state 4 keeps the callbacks registered for this token
        if (resultModel.state != IxrerenDataHandler.MSG_START) {
            for (String id : tokensByOwner.keySet()) {
                List<String> tokens = tokensByOwner.get(id);
                // removeAll with a singleton list strips every copy of the key from each owner's
                // list, duplicates included.
                tokens.removeAll(Collections.singletonList(resultModel.getCacheKey()));
            }
            Logger.info("remove token:" + resultModel
                    .getCacheKey());
            callbacksByToken.remove(resultModel.getCacheKey());
        }
        // Runs for every state, including the start dispatch made by register and sendRequest.
        notifyCallbacks(resultModel, callbacks);
    }

    private static void notifyCallbacks(final ResultModel resultModel,
                                        final List<ViewCallback> callbacks) {
        // A missing or empty list means the token was unregistered or has already finished; the
        // result is dropped with a warning.
        if (callbacks == null || (callbacks.isEmpty())) {
            Logger.warn("token(" + resultModel.getCacheKey() + ") for " + resultModel
                    .getRequestInfo() + "had been removed");
            return;
        }
        if (resultModel.state == IxrerenDataHandler.MSG_SUCCESS) {
            Logger.debug("token(" + resultModel.getCacheKey() + ") for " + resultModel
                    .getRequestInfo() +
                    " notified");
        }
        // A new IxrerenDataHandler is used for each dispatch, with the state in what and the model
        // in obj.
        IxrerenDataHandler handler = new IxrerenDataHandler();
        Message message = handler.obtainMessage();
        message.what = resultModel.state;
        message.obj = resultModel;
        handler.setCallbacks(callbacks);
        handler.sendMessage(message);
    }

    public static void sendRequest(BusinessExchangeModel businessExchangeModel) {
        ResultModel resultModel = businessExchangeModel.getResultModel();
        List<ViewCallback> callbacks = businessExchangeModel.getCallbacks();
        // Throws when no callback was added, because Builder leaves the list null until
        // addCallback gets a non-null callback.
        if (callbacks == null || callbacks.size() == 0) {
            throw new RuntimeException("viewcallback is null");
        }
        // No owner is recorded here, so unregister cannot reach this key; it is removed only by a
        // dispatch with a non-start state.
        callbacksByToken.put(resultModel.getCacheKey(), businessExchangeModel.getCallbacks());
        resultModel.state = IxrerenDataHandler.MSG_START;
        dispatchResult(resultModel);
    }

    public static void unregister(Object owner) {
        // Looked up by simple class name; a null owner, or one with no tokens, is ignored.
        if (owner != null && tokensByOwner.containsKey(owner.getClass().getSimpleName())) {
            List<String> tokens = tokensByOwner.get(owner.getClass().getSimpleName());
            for (String token : tokens) {
                if (callbacksByToken.containsKey(token)) {
                    Logger.info("remove token:" + token);
                    // Only the callback entry is removed here; the owner's whole list is removed
                    // below.
                    callbacksByToken.remove(token);
                }
            }
            tokensByOwner.remove(owner.getClass().getSimpleName());
        }
    }

    public static void register(Object owner, BusinessExchangeModel businessExchangeModel) {
        if (owner == null) {
            throw new RuntimeException("context is null");
        }
        ResultModel resultModel = businessExchangeModel.getResultModel();
        List<ViewCallback> callbacks = businessExchangeModel.getCallbacks();
        if (callbacks == null || callbacks.size() == 0) {
            throw new RuntimeException("viewcallback is null");
        }
        Logger.info("add token:" + resultModel
                .getCacheKey());
        callbacksByToken.put(resultModel.getCacheKey(), businessExchangeModel.getCallbacks());
        // Reuses the owner's list, creating one on first use. Example: two register calls from one
        // class with keys a and b leave that class's list as [a, b].
        List<String> tokens = tokensByOwner.get(owner.getClass().getSimpleName());
        if (tokens == null) {
            tokens = new ArrayList<String>();
        }
        tokens.add(resultModel.getCacheKey());
        tokensByOwner.put(owner.getClass().getSimpleName(), tokens);
        // The callbacks get a start message through the handler right after registering.
        resultModel.state = IxrerenDataHandler.MSG_START;
        dispatchResult(resultModel);
    }

    public static boolean hasCallback(ResultModel resultModel) {
        // True after register or sendRequest, until a non-start dispatch or unregister removes the
        // key.
        return callbacksByToken.containsKey(resultModel.getCacheKey());
    }

}
