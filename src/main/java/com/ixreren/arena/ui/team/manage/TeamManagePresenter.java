/*
 * Carries out the team management screen's save, quit and logo-upload requests and turns their
 * progress into calls on the attached view. Saving and quitting go through TeamSender, which
 * passes a builder to onRegister. The presenter adds a callback to that builder and registers the
 * built model on Bus under this presenter. Each callback shows loading when the request starts,
 * then reports the outcome and hides loading. The logo upload instead goes through UploadImgUtil
 * with an okgo StringCallback and reads the image URL from the JSON reply.
 */
package com.ixreren.arena.ui.team.manage;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.JSONUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamManagePresenter extends BasePresenter<TeamManageContract.View> implements TeamManageContract.Presenter {


    /**
     * 0->添加，1->编辑
     */
    @Override
    public void updateTeamStatus(final int mode, final Team team) {
        // Only 1 (edit) and 0 (add) are handled. Any other mode sends no request and leaves the
        // view unchanged.
        if (mode == TeamManageActivity.MODE_EDIT) {
            // The callback is added inside onRegister before builder.build(), so it is part of the
            // model that gets registered on Bus.
            TeamSender.getInstance().updateTeamInfo(this, team, new OnBusRegister() {
                @Override
                public void onRegister(BusinessExchangeModel.Builder builder) {
                    builder.addCallback(new SimpleViewCallback() {
                        @Override
                        public void onFailed(ResultModel resultModel) {
                            // On failure the error is reported first and the loading indicator
                            // hidden second; onSuccess keeps the same order.
                            view.showSaveFailed();
                            view.showLoading(false);
                        }

                        @Override
                        public void onStart(ResultModel resultModel) {
                            view.showLoading(true);
                        }

                        @Override
                        public void onSuccess(ResultModel resultModel) {
                            view.showSaveSuccess();
                            view.showLoading(false);
                        }
                    });
                    Bus.register(TeamManagePresenter.this, builder.build());
                }
            });
        } else if (mode == TeamManageActivity.MODE_CREATE) {
            // Follows the same flow as the edit branch but calls addTeam. Both branches report
            // through showSaveSuccess and showSaveFailed, so those callbacks do not tell the view
            // whether the team was created or edited.
            TeamSender.getInstance().addTeam(this, team, new OnBusRegister() {
                @Override
                public void onRegister(BusinessExchangeModel.Builder builder) {
                    builder.addCallback(new SimpleViewCallback() {
                        @Override
                        public void onFailed(ResultModel resultModel) {
                            view.showSaveFailed();
                            view.showLoading(false);
                        }

                        @Override
                        public void onStart(ResultModel resultModel) {
                            view.showLoading(true);
                        }

                        @Override
                        public void onSuccess(ResultModel resultModel) {
                            view.showSaveSuccess();
                            view.showLoading(false);
                        }
                    });
                    Bus.register(TeamManagePresenter.this, builder.build());
                }
            });
        }
    }

    @Override
    public void quitTeam(final Team team) {
        // Built before the OnBusRegister and added to the builder inside onRegister. Its onCancel
        // makes no change to the view.
        final ViewCallback callback = new ViewCallback() {
            @Override
            public void onCancel(ResultModel resultModel) {

            }

            @Override
            public void onFailed(ResultModel resultModel) {
                view.showQuitFailed();
                view.showLoading(false);
            }

            @Override
            public void onStart(ResultModel resultModel) {
                view.showLoading(true);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                // Overwrites the stored "lastViewTeamId" with an empty string. The toast then
                // tells the user they left the team, quoting the teamName of the Team passed to
                // quitTeam.
                SharedPreferencesUtils.getInstance().putString("lastViewTeamId", "");
                CommonUtil.showToast("已退出" + "\"" + team.teamName + "\"");
                view.showQuitSuccess();
                view.showLoading(false);
            }
        };

        OnBusRegister onBusRegister = new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(callback);
                Bus.register(TeamManagePresenter.this, builder.build());
            }
        };

        // Nothing is shown at this point; the loading indicator appears only when the callback's
        // onStart fires.
        TeamSender.getInstance().quitTeam(this, team, onBusRegister);

    }

    /**
     * 上传球队logo
     */
    @Override
    public void uploadLogo(String localPath) {
        // A label handed to UploadImgUtil.uploadImage together with the local path and the
        // callback.
        String methodName = "teamLogo";
        final StringCallback stringCallback = new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                String responseJsonString = s;
                String imageUrl = "";
                // The reply must be a JSON object with the image URL under "data". If the body is
                // not JSON, the upload is reported as failed and showTeamLogo is not called.
                try {
                    JSONObject jo = new JSONObject(responseJsonString);
                    // For example, a reply of {"data":"a.png"} gives imageUrl "a.png", which is
                    // then passed to showTeamLogo.
                    imageUrl = JSONUtil.getString(jo, "data");
                    view.showTeamLogo(imageUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showLogoUploadFailed();
                }
            }

            @Override
            public void onBefore(BaseRequest baseRequest) {
                super.onBefore(baseRequest);
                // Loading is switched on before the request and off in onAfter, which okgo runs
                // after either onSuccess or onError, so the indicator is hidden in both cases.
                view.showLoading(true);
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                view.showLoading(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Request or HTTP errors are reported here, separately from the JSON parse failure
                // handled in onSuccess.
                view.showLogoUploadFailed();
            }
        };
        UploadImgUtil.uploadImage(localPath, stringCallback, methodName);
    }
}
