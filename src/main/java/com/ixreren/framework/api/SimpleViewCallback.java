/*
 * No-op ViewCallback; subclass it and override only the stages you need instead of implementing
 * all four methods.
 */
package com.ixreren.framework.api;

public class SimpleViewCallback implements ViewCallback {

    @Override
    public void onStart(ResultModel resultModel) {

    }

    @Override
    public void onSuccess(ResultModel resultModel) {

    }

    @Override
    public void onFailed(ResultModel resultModel) {

    }

    @Override
    public void onCancel(ResultModel resultModel) {

    }
}
