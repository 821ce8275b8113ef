/*
 * Base for API requests: each subclass supplies its URL and cache key, and carries a JSON
 * parameter object built by RequestParam. When wrapped is true, parameters are split into "head"
 * and "body" objects nested in the outer JSON. Otherwise keys go straight into the outer object.
 * Senders upload the params field as the request's JSON.
 */
package com.ixreren.framework.api;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

    protected String tag;
    /**
     * Read by the inner RequestParam, so it has to be assigned before params is created.
     */
    private boolean wrapped;

    public RequestParam params;

    public BaseRequest(boolean wrapped) {
        this.wrapped = wrapped;
        // Created only after wrapped is assigned, because RequestParam's constructor reads that
        // flag.
        params = new RequestParam();
    }

    public abstract String getUrl();

    public BaseRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    /**
     * A non-static inner class, so it can read the enclosing request's wrapped flag.
     */
    public class RequestParam extends JSONObject {
        private JSONObject head;
        private JSONObject body;

        public RequestParam() {
            if (wrapped) {
                head = new JSONObject();
                body = new JSONObject();
                // head and body are stored by reference, so later putHead and putBody calls show
                // up in the outer JSON.
                put("head", head);
                put("body", body);
            }
        }

        @Override
        public RequestParam put(String key, Object value) {
            try {
                // A JSONException, for example from a NaN or infinite number, is printed and
                // swallowed so that chained calls carry on.
                super.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        // JSONObject's primitive overloads would be chosen over put(String, Object) and throw.
        @Override
        public RequestParam put(String key, int value) {
            return put(key, (Object) value);
        }

        @Override
        public RequestParam put(String key, long value) {
            return put(key, (Object) value);
        }

        @Override
        public RequestParam put(String key, double value) {
            return put(key, (Object) value);
        }

        @Override
        public RequestParam put(String key, boolean value) {
            return put(key, (Object) value);
        }

        public String toBodyString() {
            // In wrapped mode only the body is serialised and head fields are dropped; for example
            // putHead("a",1) then putBody("b",2) yields {"b":2}.
            return wrapped ? body.toString() : toString();
        }

        public RequestParam putHead(String key, Object value) {
            try {
                // Without wrapping there is no head object, so the pair lands at the top level;
                // putBody falls back the same way.
                if (head != null) {
                    head.put(key, value);
                } else {
                    put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public RequestParam putBody(String key, Object value) {
            try {
                if (body != null) {
                    body.put(key, value);
                } else {
                    put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }
    }

    public abstract String getCacheKey();

}
