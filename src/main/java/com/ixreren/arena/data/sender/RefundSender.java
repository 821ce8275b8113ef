/*
 * Sends the order-refund requests: the data for the refund application form, the details of an
 * existing refund, and the refund application itself. Each request swaps its default URL for the
 * order domain from UrlDomainConfig and is posted through postResult with a new ResultModel. The
 * two queries parse the reply into the page bean the caller passed in and return the model.
 * refundApply leaves the reply to the caller's callback and also sends a BusinessExchangeModel
 * over the Bus.
 */
package com.ixreren.arena.data.sender;

import android.text.TextUtils;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.UrlDomainConfig;
import com.ixreren.arena.data.model.ApplyRefundInfo;
import com.ixreren.arena.data.model.RefundInfo;
import com.ixreren.arena.data.model.RefundReasonItem;
import com.ixreren.arena.ui.order.refund.ApplyRefundPageBean;
import com.ixreren.arena.ui.order.refund.RefundDetailPageBean;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.JSONUtil;

import org.json.JSONException;

public class RefundSender extends BaseSender {
    private static RefundSender instance;

    private RefundSender() {
    }


    public static RefundSender getInstance() {

        if (null == instance) {
            synchronized (RefundSender.class) {
                instance = new RefundSender();
            }
        }
        return instance;
    }

    /**
     * 获取订单退款申请的详情
     */
    public ResultModel queryRefundApplyInfo(final Object target, final String orderId, final ApplyRefundPageBean pageBean) {

        IxrerenRequest request = new IxrerenRequest(target, "queryRefundApplyInfo", "order/");
        // setUrl replaces the URL with the order domain followed by the request's base path, so
        // this call goes to the order host and not to the default one.
        request.setUrl(UrlDomainConfig.getInstance().getOrderUrl() + request.getBasePath());
        request.params.put("orderId", orderId);

        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                try {
                    // If orderInfo fails to parse, reasons is not parsed either, and success is
                    // not posted.
                    pageBean.refundInfo = JSONUtil.getObject(result.response, "data", "orderInfo", ApplyRefundInfo.class);
                    pageBean.reasons = JSONUtil.getArray(result.response, "data", "refundReasonList", RefundReasonItem.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                // Reaching this line means both refundInfo and reasons were written.
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        postResult(target, request, callback, resultModel);
        return resultModel;
    }


    /**
     * 查询退款申请详情
     */
    public ResultModel queryOrderRefundInfo(final Object target, String orderId, final RefundDetailPageBean pageBean) {
        // Same order-domain URL as queryRefundApplyInfo; the order id goes in unchecked, while
        // refundApply leaves empty values out.
        IxrerenRequest request = new IxrerenRequest(target, "queryOrderRefundInfo", "order/");
        request.setUrl(UrlDomainConfig.getInstance().getOrderUrl() + request.getBasePath());
        request.params.put("orderId", orderId);

        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                try {
                    // Parse failures are not reported as success.
                    pageBean.refundInfo = JSONUtil.getObject(result.response, "data", "orderRefundInfo", RefundInfo.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        postResult(target, request, callback, resultModel);
        return resultModel;
    }

    /**
     * Posts a refund application with only the order id, phone and reason that are non-empty; a
     * null or empty value is left out of params rather than sent as an empty string.
     */
    public void refundApply(final Object target, final String orderId, final String userPhone, final String refundReason, final SenderCallBack back) {
        IxrerenRequest request = new IxrerenRequest(target, "refundApply", "order/");
        request.setUrl(UrlDomainConfig.getInstance().getOrderUrl() + request.getBasePath());
        if (!TextUtils.isEmpty(orderId)) {
            request.params.put("orderId", orderId);
        }
        if (!TextUtils.isEmpty(userPhone)) {
            request.params.put("userPhone", userPhone);
        }
        if (!TextUtils.isEmpty(refundReason)) {
            request.params.put("refundReason", refundReason);
        }

        ResultModel resultModel = new ResultModel(request);
        // The caller's callback alone decides how success and failure are handled.
        postResult(target, request, back, resultModel);

        // A second exchange on the same model is built here with a SimpleViewCallback and sent
        // through Bus.sendRequest, so this method attaches the view callback itself instead of
        // taking an OnBusRegister.
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new SimpleViewCallback());
        Bus.sendRequest(builder.build());
    }
}
