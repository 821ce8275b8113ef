/*
 * Numeric API result codes: 0 for success and 900 when login is required, plus two negative local
 * values for the default and for failure.
 */
package com.ixreren.framework.api;

public class ResponseCode {
    public static final int SUCCESS = 0;
    public static final int CODE_LOGIN_REQUIRED = 900;

    public static final int CODE_DEFAULT = -1;
    public static final int CODE_FAILED = -2;
}
