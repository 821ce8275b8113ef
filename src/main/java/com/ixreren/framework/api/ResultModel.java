/*
 * Mutable carrier for one request's outcome, passed from the sender to the dispatch layer. It
 * holds the dispatch state, the server code, the message, the payload and the raw JSON, along with
 * the originating request and its cache key.
 */
package com.ixreren.framework.api;

import org.json.JSONObject;

public class ResultModel<T> {
    /**
     * -1 until a sender sets one of the IxrerenDataHandler MSG_* values.
     */
    public int state = -1;
    public int code;
    public T data;
    public String message;
    /**
     * When true, postResult keeps the existing cache key and reports server error codes and online
     * transport errors as success.
     */
    public boolean cacheOnly;
    public JSONObject response;
    private BaseRequest request;
    private SerialServiceImpl serialService;
    private String cacheKey;

    public ResultModel(BaseRequest request) {
        this.request = request;
        // The key is taken from the request at construction, and postResult may overwrite it
        // through setCacheKey.
        cacheKey = request.getCacheKey();
    }

    public SerialServiceImpl getSerialService() {
        return serialService;
    }

    public void setSerialService(SerialServiceImpl serialService) {
        this.serialService = serialService;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getRequestInfo() {
        return request.toString();
    }

    public interface SerialServiceImpl {
        boolean isSerial();
    }
}
