/*
 * Sends a filled CardTemplate to the server through CardSender and reports the result to the
 * attached view. submitTemplate passes the template fields plus the current sport type. The
 * callback, added in the OnBusRegister hook and registered on the Bus, shows a waiting dialog
 * while the request runs. On success it writes the returned id into the template and calls
 * view.showCreateSuccess. The view is cast to Activity for the dialog, so it must be an Activity.
 */
package com.ixreren.arena.ui.card.create_template;

import android.app.Activity;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 创建自定义打卡模板presenter
 **/

public class CreateCustomCardTemplatePresenter extends BasePresenter<CreateCustomCardTemplateContract.View> implements Presenter<CreateCustomCardTemplateContract.View> {

    /**
     * Called by the activity after the image upload. goal is sent as a decimal string; for
     * example, 30 becomes "30".
     */
    void submitTemplate(final CardTemplate template) {
        CardSender.getInstance().createTemplate(this,
                template.picUrl,
                template.title,
                template.firstType,
                template.secondType,
                SportTypeHelper.getSportType(),
                template.description,
                String.valueOf(template.goal),
                new OnBusRegister() {
                    @Override
                    public void onRegister(BusinessExchangeModel.Builder builder) {
                        // onStart shows the dialog, and success and failure both dismiss it.
                        // onCancel takes no action.
                        ViewCallback callback = new ViewCallback() {
                            @Override
                            public void onStart(ResultModel input) {
                                HTWaitingDialog.show((Activity) view, "创建中");
                            }

                            @Override
                            public void onSuccess(ResultModel result) {
                                HTWaitingDialog.dismiss((Activity) view);
                                try {
                                    JSONObject json = result.response;
                                    // Reads templateId under "data". If this throws JSONException,
                                    // the failure toast is shown and the success screen is
                                    // skipped.
                                    int templateId = JSONUtil.getInt(json, "data", "templateId");

                                    // Changes the same template object the activity holds, so the
                                    // success and detail screens see the new id and the isAdded
                                    // flag.
                                    template.isAdded = 1;
                                    template.templateId = templateId;

                                    view.showCreateSuccess(template);
                                } catch (JSONException e) {
                                    CommonUtil.showToast("创建卡片模板失败");
                                }
                            }

                            @Override
                            public void onFailed(ResultModel input) {
                                HTWaitingDialog.dismiss((Activity) view);
                                CommonUtil.showToast("创建卡片模板失败");
                            }

                            @Override
                            public void onCancel(ResultModel input) {

                            }
                        };
                        builder.addCallback(callback);
                        // The callback is added before build so the registered model carries it.
                        // Registration is keyed by this presenter.
                        Bus.register(CreateCustomCardTemplatePresenter.this, builder.build());
                    }
                });
    }
}
