/*
 * Policy hooks that BaseSender asks before dispatching a result; both default to false, so a bare
 * subclass blocks every dispatch they guard.
 */
package com.ixreren.framework.api;

public abstract class SenderCallBack {
    public boolean shouldPostSuccess(ResultModel result) {
        return false;
    }

    public boolean shouldPostFailure(ResultModel result) {
        return false;
    }
}
