/*
 * Receiver of dispatched results with one method per stage; IxrerenDataHandler also routes network
 * errors and unknown states to onFailed, sometimes with a null model.
 */
package com.ixreren.framework.api;

public interface ViewCallback<T> {

    void onStart(final ResultModel resultModel);

    void onSuccess(final ResultModel<T> resultModel);

    void onFailed(final ResultModel resultModel);

    void onCancel(final ResultModel resultModel);

}
