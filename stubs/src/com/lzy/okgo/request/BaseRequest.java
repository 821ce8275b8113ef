// Stand-in for OkGo 2.x's BaseRequest, which no registry serves: builds the OkHttp request and runs
// it asynchronously, handing the callbacks to the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public abstract Request generateRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        final Handler main = OkGo.getInstance().getDelivery();
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onBefore(BaseRequest.this);
                OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new Callback() {
                    private int retries;

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!call.isCanceled() && retries++ < OkGo.getInstance().getRetryCount()) {
                            call.clone().enqueue(this);
                        } else {
                            fail(call, null, e);
                        }
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) {
                        if (!response.isSuccessful()) {
                            response.close();
                            fail(call, response, new IOException("HTTP " + response.code() + " for " + url));
                            return;
                        }
                        try {
                            final T t = callback.convertSuccess(response);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(t, call, response);
                                    callback.onAfter(t, null);
                                }
                            });
                        } catch (Exception e) {
                            fail(call, response, e);
                        }
                    }

                    private void fail(final Call call, final Response response, final Exception e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, response, e);
                                callback.onAfter(null, e);
                            }
                        });
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            main.post(start);
        }
    }
}
