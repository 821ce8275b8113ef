/*
 * Validates and submits the user's profile edits and uploads a new avatar image, reporting
 * progress and outcomes to a MyInfoView. saveUserInfo checks weight and height and stores two
 * flags in presenter fields. It then sends the update through MySender and registers an
 * UpdateUserInfoViewCb on Bus. That callback reads the flags to decide whether to show loading and
 * whether the view should finish. Because the flags live on the presenter, each call overwrites
 * the previous call's flags. uploadAvatar runs on its own through an OkGo StringCallback.
 */
package com.ixreren.arena.ui.my.myinfo;

import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.data.sender.MySender;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.JSONUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class MyInfoPresenter extends BasePresenter<MyInfoView> {

    private boolean showLoadingOnStart;
    private boolean finishOnSuccess;

    /**
     * Callback for a profile update; showLoadingOnStart and finishOnSuccess are read when each
     * event arrives, not when the callback is created.
     */
    private class UpdateUserInfoViewCb extends SimpleViewCallback {
        @Override
        public void onStart(ResultModel resultModel) {
            super.onStart(resultModel);
            if (showLoadingOnStart) {
                view.showLoading(true);
            }
        }

        @Override
        public void onSuccess(ResultModel resultModel) {
            super.onSuccess(resultModel);
            view.showLoading(false);
            view.finishIfNeeded(finishOnSuccess);
        }

        @Override
        public void onFailed(ResultModel resultModel) {
            super.onFailed(resultModel);
            view.showLoading(false);
            view.showUpdateFailure(finishOnSuccess, resultModel);
        }
    }

    /**
     * 校验用户信息中的体重和身高是否在允许范围内
     *
     * @param userInfo 约球用户对象
     * @return 满足条件返回true，否则返回false
     */
    private boolean validateUserInfo(UserInfo userInfo) {
        int weight = userInfo.weight;
        // && binds tighter than ||, so 0 means unset and passes, while any nonzero value outside
        // 20 to 250 fails: weight 0 passes, 15 fails, 250 passes, 251 fails.
        if (weight!= 0 && weight < 20 || weight > 250) {
            CommonUtil.showToast("体重在20kg～250kg之间");
            return false;
        }
        int height = userInfo.height;
        // Same rule for height: 0 passes, 99 fails, 230 passes, 231 fails.
        if (height!= 0 && height < 100 || height > 230) {
            CommonUtil.showToast("身高在100cm～230cm之间");
            return false;
        }
        return true;
    }

    /**
     * 更新用户信息
     */
    void updateUserInfo(UserInfo userInfo) {
        // A plain update shows no loading on start and passes false as the finish flag to the
        // view.
        saveUserInfo(userInfo, false, false);
    }

    /**
     * 校验通过后提交用户信息
     */
    void saveUserInfo(UserInfo userInfo, boolean finishOnSuccess, boolean showLoadingOnStart) {
        // On validation failure a toast is shown and nothing is sent, so no callback fires for
        // this call.
        if(!validateUserInfo(userInfo)){
            return;
        }
        // The flags must be set before the request is registered, because the callback reads them
        // from these fields.
        this.finishOnSuccess = finishOnSuccess;
        this.showLoadingOnStart = showLoadingOnStart;
        ResultModel resultModel = MySender.getInstance().updateUserInfo(this, userInfo);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new UpdateUserInfoViewCb());
        Bus.register(this, builder.build());
    }

    /**
     * 上传头像
     */
    void uploadAvatar(String img) {
        StringCallback callback = new StringCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                view.showLoading(true);

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject responseJson = new JSONObject(s);
                    String avatar = JSONUtil.getString(responseJson, "data");
                    // A body that is not valid JSON is reported as a failed upload. The avatar
                    // stays unchanged, and loading is still hidden in onAfter.
                    view.showAvatar(avatar);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showUploadFailed();
                }
            }

            // Loading is hidden here rather than in onSuccess or onError, so it is hidden after
            // either outcome.
            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                view.showLoading(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                view.showUploadFailed();
            }
        };
        UploadImgUtil.uploadImage(img, callback, "userPhoto");
    }
}
