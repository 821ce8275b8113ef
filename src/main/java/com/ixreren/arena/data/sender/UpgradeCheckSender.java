/*
 * Asks the AppVersion service for the latest version and records it in an UpgradePageBean when the
 * reply carries one. The caller's ViewCallback is added to a builder and registered on the Bus
 * under the tag before postResult runs, and the posted model is returned.
 */
package com.ixreren.arena.data.sender;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.model.UpgradeInfo;
import com.ixreren.arena.upgrade.UpgradePageBean;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.JSONUtil;

public class UpgradeCheckSender extends BaseSender {

    private UpgradeCheckSender() {

    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static UpgradeCheckSender getInstance() {
        if (instance == null) {
            instance = new UpgradeCheckSender();
        }
        return instance;
    }

    public ResultModel checkUpgrade(Object tag,
                               final UpgradePageBean pageBean,
                               ViewCallback callback) {
        IxrerenRequest request = new IxrerenRequest(tag, "getLastVersion", "AppVersion/");
        // Sends a fixed appid together with the installed version held in pageBean.version.
        request.params.putBody("appid", "1400000")
                .putBody("versionNumber",pageBean.version);
        SenderCallBack callbackModel = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    UpgradeInfo upgradeInfo = JSONUtil.getObject(resultModel.response, "data", UpgradeInfo.class);
                    // upgradeInfo is replaced only when the reply has a non-null, non-empty
                    // versionNumber. Otherwise the bean keeps its earlier value and success is
                    // still posted, while any exception gives false.
                    if(upgradeInfo != null && upgradeInfo.getVersionNumber()!= null && !upgradeInfo.getVersionNumber().isEmpty()){
                        pageBean.upgradeInfo = upgradeInfo;
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        // The builder carries the caller's callback and is registered on the Bus under the same
        // tag before the request is posted.
        builder.addCallback(callback);
        Bus.register(tag,builder.build());
        postResult(tag, request, callbackModel,model);
        return model;
    }


    private static UpgradeCheckSender instance;
}
