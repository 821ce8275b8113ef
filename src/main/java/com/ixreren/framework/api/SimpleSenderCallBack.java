/*
 * Policy that allows every success and failure dispatch, so each guarded outcome in BaseSender
 * reaches the bus.
 */
package com.ixreren.framework.api;

public class SimpleSenderCallBack extends SenderCallBack {
    @Override
    public boolean shouldPostSuccess(ResultModel result) {
        return true;
    }

    @Override
    public boolean shouldPostFailure(ResultModel result) {
        return true;
    }
}
