/*
 * Callbacks through which MyInfoPresenter drives the info screen: loading state, avatar result and
 * update outcome, carrying the finish flag.
 */
package com.ixreren.arena.ui.my.myinfo;

import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.mvp.BaseView;

public interface MyInfoView extends BaseView {
    void showAvatar(String img);

    void showUpdateFailure(boolean finishOnSuccess, ResultModel resultModel);

    void finishIfNeeded(boolean finishOnSuccess);

    void showLoading(boolean isShow);

    void showUploadFailed();
}
