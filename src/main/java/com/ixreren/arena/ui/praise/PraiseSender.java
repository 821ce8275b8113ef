/*
 * Sends the three praise requests (check, add and remove) to the Praise/ endpoint group, each with
 * the bean's bizId, bizType and the device IMEI as clientId. Each method builds a ResultModel,
 * lets the caller add callbacks to a BusinessExchangeModel builder, then posts the request. Its
 * success callback copies praiseNum and the praised flag from the response's data object into the
 * same PraisePageBean before the result is delivered.
 */
package com.ixreren.arena.ui.praise;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.JSONUtil;

import org.json.JSONException;

public class PraiseSender extends BaseSender {
    private static PraiseSender instance;
    private static String TAG = "PraiseSender";

    private PraiseSender() {
    }

    /**
     * Lazily created singleton: the first call builds the instance and later calls reuse it.
     */
    public static PraiseSender getInstance() {
        if (instance == null) {
            synchronized (PraiseSender.class) {
                instance = new PraiseSender();
            }
        }
        return instance;
    }

    /**
     * 检查是否已点赞
     */
    public ResultModel checkIsPraise(Object page, final PraisePageBean pageBean, OnBusRegister register) {

        // page is both the request owner and the target passed to postResult; the methods accept
        // any Object, and PraiseHelper passes a Context.
        IxrerenRequest request = new IxrerenRequest(page, "checkIsPraise", "Praise/");
        request.params.put("bizId", pageBean.bizId)
                .put("bizType", pageBean.getBizType())
                .put("clientId", DeviceUtil.getImei());
        ResultModel model = new ResultModel(request);
        SenderCallBack callBack = new SenderCallBack() {

            @Override
            public boolean shouldPostSuccess(ResultModel successResult) {

                try {
                    // praiseNum is parsed before hasPraised, so if reading hasPraise throws, the
                    // count is already updated while the flag keeps its old value. Either way the
                    // error is only printed and the success is still posted.
                    pageBean.praiseNum = JSONUtil.getInt(successResult.response, "data", "praiseNum");
                    pageBean.hasPraised = JSONUtil.getBoolean(successResult.response, "data", "hasPraise");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                // Failures are always posted, so registered callbacks see them.
                return true;
            }
        };
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        // The register runs before postResult, so its callbacks are on the builder before the
        // request is posted; a null register attaches nothing.
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(page, request, callBack, model);

        // The model is returned after postResult; results reach callers through the callbacks
        // registered above.
        return model;
    }

    /**
     * 点赞
     */
    public ResultModel addPraise(Object page, final PraisePageBean pageBean, OnBusRegister register) {

        IxrerenRequest request = new IxrerenRequest(page, "addBizPraise", "Praise/");
        request.params.put("bizId", pageBean.bizId)
                .put("bizType", pageBean.getBizType())
                .put("clientId", DeviceUtil.getImei());
        ResultModel model = new ResultModel(request);
        SenderCallBack callBack = new SenderCallBack() {

            @Override
            public boolean shouldPostSuccess(ResultModel successResult) {

                try {
                    pageBean.praiseNum = JSONUtil.getInt(successResult.response, "data", "praiseNum");
                    // Here the praised flag is read from data.result, not from data.hasPraise as
                    // in the other two calls.
                    pageBean.hasPraised = JSONUtil.getBoolean(successResult.response, "data", "result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(page, request, callBack, model);

        return model;
    }

    /**
     * 取消点赞
     */
    public ResultModel removePraise(Object page, final PraisePageBean pageBean, OnBusRegister register) {

        // Same flow as addPraise with the removeBizPraise action, but the flag is read from
        // data.hasPraise.
        IxrerenRequest request = new IxrerenRequest(page, "removeBizPraise", "Praise/");
        request.params.put("bizId", pageBean.bizId)
                .put("bizType", pageBean.getBizType())
                .put("clientId", DeviceUtil.getImei());
        ResultModel model = new ResultModel(request);
        SenderCallBack callBack = new SenderCallBack() {

            @Override
            public boolean shouldPostSuccess(ResultModel successResult) {

                try {
                    pageBean.praiseNum = JSONUtil.getInt(successResult.response, "data", "praiseNum");
                    pageBean.hasPraised = JSONUtil.getBoolean(successResult.response, "data", "hasPraise");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(page, request, callBack, model);

        return model;
    }
}
