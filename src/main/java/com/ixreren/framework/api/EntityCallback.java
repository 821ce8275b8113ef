/*
 * OkGo callback that parses each reply into an ArenaResponse, converting its data field to the
 * callback's type argument T, then routes the reply to overridable hooks. OkGo's onBefore leads to
 * onRequestStart, transport errors lead to onRequestFailed, and onAfter leads to onRequestFinish.
 * A parsed reply goes to onSuccess(T) for SUCCESS, to onRequestFailed for CODE_LOGIN_REQUIRED, and
 * to onApiError for any other code.
 */
package com.ixreren.framework.api;

import com.ixreren.framework.util.JSONUtil;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class EntityCallback<T> extends AbsCallback {

    public ArenaResponse<T> parseResponse(Response response) throws Exception {
        // T is read from the generic superclass, so the callback must be a direct subclass with a
        // concrete type argument, e.g. new EntityCallback<User>() {...}. With a raw subclass,
        // getGenericSuperclass returns a plain Class and this cast throws.
        Type clazz = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String contentStr = new String(response.body().bytes());
        JSONObject json = new JSONObject(contentStr);
        ArenaResponse arenaResponse = new ArenaResponse<>();
        arenaResponse.code = JSONUtil.getInt(json, "code");
        arenaResponse.msg = JSONUtil.getString(json, "msg");
        arenaResponse.data = JSONUtil.getObject(json, "data", clazz);
        response.close();
        return arenaResponse;
    }

    @Override
    public Object convertSuccess(Response response) throws Exception {
        return parseResponse(response);
    }

    @Override
    public void onAfter(Object t, Exception e) {
        handleError((ArenaResponse<T>) t, e);
    }

    public void handleError(ArenaResponse<T> arenaResponse, Exception e) {
        // Runs OkGo's base onAfter first and then the onRequestFinish hook.
        super.onAfter(arenaResponse, e);
        onRequestFinish();
    }

    @Override
    public void onSuccess(Object t, Call call, Response response) {
        handleResponse((ArenaResponse<T>) t, call, response);
    }

    public void handleResponse(ArenaResponse<T> arenaResponse, Call call, Response response) {
        // Worked routing: code 0 calls onSuccess(data); code 900 calls onRequestFailed, the same
        // hook a transport error uses; any other code, such as -1, calls onApiError(code, msg).
        if (arenaResponse.code == ResponseCode.SUCCESS) {
            onSuccess(arenaResponse.data);
        } else if (arenaResponse.code == ResponseCode.CODE_LOGIN_REQUIRED) {
            onRequestFailed();
        } else {
            onApiError(arenaResponse.code, arenaResponse.msg);
        }
    }

    @Override
    public void onBefore(final com.lzy.okgo.request.BaseRequest request) {
        super.onBefore(request);
        onRequestStart();
    }

    protected void onRequestStart() {
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        onRequestFailed();
    }

    protected void onRequestFailed() {
    }

    protected void onRequestFinish() {
    }

    protected void onApiError(int code, String msg) {
    }

    protected abstract void onSuccess(T t);
}
