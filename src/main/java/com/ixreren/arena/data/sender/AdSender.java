/*
 * Sends advertisement requests to the advertisement/ service and returns each ResultModel to the
 * caller. Both methods post the request first, then build a BusinessExchangeModel.Builder over the
 * same result and add a SimpleViewCallback to it.
 */
package com.ixreren.arena.data.sender;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.BusinessExchangeModel;

/**
 * 广告
 */
public class AdSender extends BaseSender {

    private static AdSender instance = null;

    private AdSender() {
    }

    public static AdSender getInstance() {

        if (instance == null) {
            synchronized (AdSender.class) {
                instance = new AdSender();
            }
        }
        return instance;
    }

    /**
     * 发送广告统计（展示/点击）
     */
    public ResultModel sendAdCounter(Object tag, int id, int isClick, String clientId) {
        // id, isClick and clientId are sent unchanged; isClick is an int flag chosen by the
        // caller, not a boolean.
        IxrerenRequest request = new IxrerenRequest(tag, "sendADCounter", "advertisement/");
        request.params.put("id", id);

        request.params.put("isClick", isClick);
        request.params.put("clientId", clientId);

        // For both outcomes, the callback only delegates to SenderCallBack's own behavior.
        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                return super.shouldPostSuccess(result);
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {

                return super.shouldPostFailure(result);
            }
        };
        ResultModel result = new ResultModel(request);

        postResult(tag, request, senderCallBack, result);
        BusinessExchangeModel.Builder dataBuilder = new BusinessExchangeModel.Builder(result);
        dataBuilder.addCallback(new SimpleViewCallback());
        // The caller gets the same ResultModel that was posted, so it can read the response from
        // it.
        return result;
    }

    /**
     * 获取广告位信息
     */
    public ResultModel getAdByPlatform(Object tag, int platformId, SenderCallBack sendCallBack) {
        IxrerenRequest request = new IxrerenRequest(tag, "getADByPlatform", "advertisement/");

        request.params.put("platformId", platformId);

        ResultModel result = new ResultModel(request);
        // Unlike sendAdCounter, all handling of the response is left to the callback the caller
        // supplies.
        postResult(tag, request, sendCallBack, result);
        BusinessExchangeModel.Builder dataBuilder = new BusinessExchangeModel.Builder(result);
        dataBuilder.addCallback(new SimpleViewCallback());
        return result;
    }

}
