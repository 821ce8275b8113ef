/*
 * Sends one UTF-8 request body by HTTP POST and reports whether the server answered 200.
 * postHttpClient is synchronized, so posts through one instance run one at a time. Before each
 * post it calls disableConnectionReuseIfNecessary, which turns off keep-alive on old platform
 * versions.
 */
package com.welrozo.statistics.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.welrozo.statistics.utils.HupuLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DSHttpClient {

    /**
     * 在 API 8 以下的系统上关闭 http.keepAlive
     */
    private void disableConnectionReuseIfNecessary() {
        // The property applies to the whole process and is set only below API level 8; newer
        // versions keep connection reuse.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Post请求
     */
    public synchronized boolean postHttpClient(Context context, String url, String jsonString) {
        // Starts false, so an empty url or body, any non-200 code or any thrown error all return
        // false; only HTTP 200 sets true.
        boolean result = false;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(jsonString)) {
            disableConnectionReuseIfNecessary();
            HttpURLConnection urlConn = null;
            try {
                URL getUrl = new URL(url);
                urlConn = (HttpURLConnection) getUrl.openConnection();
                //不缓存
                urlConn.setUseCaches(false);
                //设置输出可用
                urlConn.setDoOutput(true);
                // 设置输入可用
                urlConn.setDoInput(true);
                //设置超时
                urlConn.setConnectTimeout(15 * 1000);
                // The connect and read limits apply separately, each 15 000 ms.
                urlConn.setReadTimeout(15 * 1000);
                //设置请求方式
                urlConn.setRequestMethod("POST");
                //跟随重定向
                urlConn.setInstanceFollowRedirects(true);

                OutputStream os = urlConn.getOutputStream();

                // The body is encoded as UTF-8 bytes, and the stream is closed before
                // getResponseCode, which completes the request and waits for the answer.
                os.write(jsonString.getBytes("UTF-8"));
                os.flush();
                os.close();
                int responseCode = urlConn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    result = true;
                } else if (responseCode == HttpURLConnection.HTTP_BAD_GATEWAY) {
                    result = false;
                }
            } catch (Throwable t) {
                // Throwable also catches Errors, so no failure reaches the caller; it is only
                // logged and the method returns false.
                HupuLog.e("DSHttpClient", t.getMessage(), t);
            } finally {
                if (urlConn != null) {
                    // Runs on success and failure alike, so the connection is released after every
                    // attempt.
                    urlConn.disconnect();
                }
            }
        }
        return result;
    }

}
