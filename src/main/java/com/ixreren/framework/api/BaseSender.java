/*
 * Sends POST requests through OkGo, uploading the request's params as JSON and tagging each call
 * with the sender's simple class name. postEntity leaves parsing to an EntityCallback. postResult
 * parses the reply itself and copies the code and message into a shared ResultModel. It then sets
 * the model's state to an IxrerenDataHandler MSG_* value and hands the model to
 * Bus.dispatchResult. The SenderCallBack decides whether most outcomes are dispatched, and a
 * cache-only result is reported as success on server error codes and on errors while online.
 */
package com.ixreren.framework.api;

import com.ixreren.framework.base.Bus;
import com.ixreren.framework.util.NetworkUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSender {

    protected <T> void postEntity(Object sender, BaseRequest request, EntityCallback<T> callback) {
        OkGo.post(request.getUrl())
                .upJson(request.params)
                .tag(sender.getClass().getSimpleName())
                .execute(callback);
    }

    protected void postResult(Object sender, final BaseRequest request,
                              final SenderCallBack callBack, final ResultModel result) {
        // Only a result that is not cache-only gets its cache key refreshed from the request; a
        // cache-only result keeps the key it already has.
        if (!result.cacheOnly) {
            result.setCacheKey(request.getCacheKey());
        }
        OkGo.post(request.getUrl())
                .upJson(request.params)
                .tag(sender.getClass().getSimpleName())
                .execute(new AbsCallback() {
                    @Override
                    public Object convertSuccess(Response response) throws Exception {
                        return parseJson(response);
                    }

                    public JSONObject parseJson(Response response) throws Exception {
                        // The whole body is read into a string with the platform charset and
                        // parsed; a body that is not JSON makes the JSONObject constructor throw
                        // here.
                        String contentStr = new String(response.body().bytes());
                        JSONObject json = new JSONObject(contentStr);
                        response.close();
                        return json;
                    }

                    @Override
                    public void onSuccess(Object t, Call call, Response response) {
                        handleJson((JSONObject) t, call, response);
                    }

                    public void handleJson(JSONObject json, Call call, Response response) {
                        result.response = json;
                        try {
                            // getInt throws a JSONException when "code" is missing or not numeric,
                            // which moves control to the catch block below.
                            int code = json.getInt("code");
                            result.code = code;
                            if (code == ResponseCode.SUCCESS) {
                                // On SUCCESS, success is dispatched if the callback allows it.
                                // Otherwise a cache-only result with a serial service just calls
                                // isSerial and dispatches nothing. Any other case is dispatched as
                                // MSG_FAILED without asking shouldPostFailure.
                                if (callBack.shouldPostSuccess(result)) {
                                    result.state = IxrerenDataHandler.MSG_SUCCESS;
                                    Bus.dispatchResult(result);
                                } else if (result.cacheOnly && result.getSerialService() != null) {
                                    result.getSerialService().isSerial();
                                } else {
                                    result.state = IxrerenDataHandler.MSG_FAILED;
                                    Bus.dispatchResult(result);
                                }
                            } else {
                                // Any non-success code on a cache-only result is still dispatched
                                // as MSG_SUCCESS, and no message is read.
                                if (result.cacheOnly) {
                                    result.state = IxrerenDataHandler.MSG_SUCCESS;
                                    Bus.dispatchResult(result);
                                } else {
                                    // getString throws when "message" is absent, so such a reply
                                    // reaches the catch block and carries the parse error as its
                                    // message.
                                    result.message = json.getString("message");
                                    if (callBack.shouldPostFailure(result)) {
                                        result.state = IxrerenDataHandler.MSG_FAILED;
                                        Bus.dispatchResult(result);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            result.message = e.getMessage();
                            // Any other state already on the model, such as one set before the
                            // call, is dispatched unchanged.
                            if (callBack.shouldPostFailure(result)) {
                                // -1 is the initial state of a ResultModel
                                if (result.state == -1 ||
                                        result.state == IxrerenDataHandler.MSG_START) {
                                    result.state = IxrerenDataHandler.MSG_FAILED;
                                }
                                Bus.dispatchResult(result);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Offline failures become MSG_NETWORK_ERROR and are sent only if allowed.
                        // When the network is up, a cache-only result is still sent as
                        // MSG_SUCCESS, and any other result is sent as MSG_FAILED if allowed.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            if (callBack.shouldPostFailure(result)) {
                                result.state = IxrerenDataHandler.MSG_NETWORK_ERROR;
                                Bus.dispatchResult(result);
                            }
                        } else {
                            if (result.cacheOnly) {
                                result.state = IxrerenDataHandler.MSG_SUCCESS;
                                Bus.dispatchResult(result);
                            } else if (callBack.shouldPostFailure(result)) {
                                result.state = IxrerenDataHandler.MSG_FAILED;
                                Bus.dispatchResult(result);
                            }
                        }
                    }

                });
    }
}
