/*
 * Serializable envelope for an API reply, holding a numeric code, a message and a typed payload.
 */
package com.ixreren.framework.api;

import java.io.Serializable;

public class ArenaResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;
    public int code;
    public String msg;
    public T data;

    public ArenaResponse() {
        // Starting at CODE_DEFAULT (-1) keeps an unfilled response from being read as SUCCESS (0).
        code = ResponseCode.CODE_DEFAULT;
    }
}
