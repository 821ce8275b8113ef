/*
 * Builds and posts order-related requests: order lists, coupon lookups, product detail, order
 * detail and order creation. Every request has its URL replaced by the order domain from
 * UrlDomainConfig plus the request's own base path. It is then wrapped in a ResultModel and
 * handed, with a callback, to the inherited postResult. Most callbacks parse the response into the
 * page bean passed in; queryCoupons instead uses the callback its caller supplies. Methods that
 * take an OnBusRegister give it a builder over the ResultModel before posting.
 */
package com.ixreren.arena.data.sender;

import android.text.TextUtils;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UrlDomainConfig;
import com.ixreren.arena.data.model.GoodsOrder;
import com.ixreren.arena.data.model.OrderListItemInfo;
import com.ixreren.arena.data.model.PaymentSign;
import com.ixreren.arena.data.model.Product;
import com.ixreren.arena.ui.order.GoodsDetailPresenter;
import com.ixreren.arena.ui.order.OrderDetailPresenter;
import com.ixreren.arena.ui.order.OrderListPageBean;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.JSONUtil;
import com.ixreren.framework.util.SafeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSender extends BaseSender {

    /**
     * volatile, so a thread that reads a non-null instance without taking the lock also sees the
     * fully constructed object.
     */
    private static volatile GoodsSender instance;

    private GoodsSender() {
    }

    /**
     * The second null check inside the lock stops a thread that waited on the lock from creating
     * another instance after the first thread has already stored one.
     */
    public static GoodsSender getInstance() {
        if (instance == null) {
            synchronized (GoodsSender.class) {
                if (instance == null) {
                    instance = new GoodsSender();
                }
            }
        }
        return instance;
    }

    /**
     * 查询订单列表
     */
    public ResultModel queryMyOrderList(Object tag, final OrderListPageBean pageBean) {
        // Pages by pageIndex and pageSize taken from the order list page bean.
        IxrerenRequest request = new IxrerenRequest(tag, "queryMyOrderList", "order/");

        request.params.put("pageSize", pageBean.pageSize);
        request.params.put("pageIndex", pageBean.pageIndex);
        // setUrl points this request at the order domain and appends the request's base path,
        // order/, to it.
        request.setUrl(UrlDomainConfig.getInstance().getOrderUrl() + request.getBasePath());

        ResultModel result = new ResultModel(request);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                // A JSONException is only logged and true is still returned, just as after a good
                // parse, so orders keeps its previous value when the response does not parse.
                try {
                    pageBean.orders = JSONUtil.getArray(resultModel.response, "data", "orderList", OrderListItemInfo.class);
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

        postResult(tag, request, callBack, result);
        return result;
    }

    /**
     * 查询优惠卷
     */
    public ResultModel queryCoupons(Object tag, String couponsCode, SenderCallBack callback) {
        // Parsing is left to the callback the caller supplies. A null or empty couponsCode is left
        // out of the parameters.
        IxrerenRequest request = new IxrerenRequest(tag, "queryCouponsCode", "coupons/");
        request.setUrl(UrlDomainConfig.getInstance().getOrderUrl() + request.getBasePath());

        if (!TextUtils.isEmpty(couponsCode)) {
            request.params.put("couponsCode", couponsCode);
        }

        ResultModel result = new ResultModel(request);

        postResult(tag, request, callback, result);
        return result;
    }

    /**
     * 查询商品详情
     */
    public void queryProductInfo(Object tag, final GoodsDetailPresenter.GoodsDetailPageBean pageBean,
                                 OnBusRegister register) {

        IxrerenRequest request = new IxrerenRequest(tag, "queryProductInfo", "product/");
        request.setUrl(UrlDomainConfig.getInstance().getOrderUrl() + request.getBasePath());

        // channel is sent as the constant 2 alongside the product id.
        request.params.put("channel", 2).put("productId", pageBean.goodsId);

        ResultModel result = new ResultModel(request);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Pay types are read separately from data.payTypeList and set onto the product
                    // that was just parsed, so the product read has to come first. A JSONException
                    // in either read returns false.
                    pageBean.product = JSONUtil.getObject(resultModel.response, "data", "product", Product.class);
                    pageBean.product.setPayInfos(JSONUtil.getArray(resultModel.response, "data", "payTypeList", Product.PayInfo.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(result);
        if (null != register) {
            register.onRegister(builder);
        }

        postResult(tag, request, callBack, result);
    }

    /**
     * 查询订单详情
     */
    public void queryOrderInfo(Object tag, final OrderDetailPresenter.OrderPageBean pageBean, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(tag, "queryOrderInfo", "order/");
        request.setUrl(UrlDomainConfig.getInstance().getOrderUrl() + request.getBasePath());

        request.params.put("orderId", pageBean.orderId);

        ResultModel result = new ResultModel(request);

        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // On a JSONException the earlier order stays in place, so the result depends
                    // on the page bean's state: a fresh bean with a failed parse returns false,
                    // while one still holding an earlier order returns true.
                    pageBean.order = JSONUtil.getObject(resultModel.response, "data", GoodsOrder.class);
                } catch (JSONException e) {
                    // 解析失败时按已有订单是否为空判断
                }
                return pageBean.order != null;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(result);
        if (null != register) {
            register.onRegister(builder);
        }

        postResult(tag, request, callback, result);
    }

    /**
     * 生成订单
     */
    public void makeOrder(Object tag, final GoodsDetailPresenter.GoodsDetailPageBean pageBean, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(tag, "makeOrder", "order/");
        request.setUrl(UrlDomainConfig.getInstance().getOrderUrl() + request.getBasePath());
        // The order parameters come from the detail page bean: product id, pay type, quantity as
        // productNumber and validDate, with channel fixed at 2.
        request.params.put("channel", 2).put("productId", pageBean.goodsId)
                .put("payType", pageBean.payType).put("productNumber", pageBean.quantity).put("validDate", pageBean.validDate);

        // The voucher code is sent as couponsCode only when it is non-empty.
        if (!TextUtils.isEmpty(pageBean.voucherCode)) {
            request.params.put("couponsCode", pageBean.voucherCode);
        }

        ResultModel result = new ResultModel(request);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Stores the payment signature nested as data.paymentSignResp. A parse failure
                    // returns false and leaves the previous paymentSign in place.
                    pageBean.paymentSign = JSONUtil.getObject(resultModel.response, "data", "paymentSignResp", PaymentSign.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(result);
        if (null != register) {
            register.onRegister(builder);
        }

        postResult(tag, request, callback, result);
    }

    /**
     * 查询优惠卷
     */
    public void queryCouponAmount(Object tag, final GoodsDetailPresenter.GoodsDetailPageBean pageBean,
                                  OnBusRegister register) {
        // Same coupons endpoint as queryCoupons, but the response is parsed here into the page
        // bean's couponMoney.
        IxrerenRequest request = new IxrerenRequest(tag, "queryCouponsCode", "coupons/");
        request.setUrl(UrlDomainConfig.getInstance().getOrderUrl() + request.getBasePath());

        if (!TextUtils.isEmpty(pageBean.voucherCode)) {
            request.params.put("couponsCode", pageBean.voucherCode);
        }

        ResultModel result = new ResultModel(request);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {

                try {
                    JSONObject jsonObject = JSONUtil.getJsonObject(resultModel.response, "data", "coupons");
                    // A missing coupons object or a parse error leaves couponMoney unchanged, and
                    // true is returned either way.
                    if (jsonObject != null) {
                        // getString throws a JSONException when amount is absent, which the catch
                        // below logs. SafeUtil.tryParseToDouble turns the amount text into the
                        // stored double.
                        String amount = jsonObject.getString("amount");
                        pageBean.couponMoney = SafeUtil.tryParseToDouble(amount);
                    }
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

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(result);
        if (null != register) {
            register.onRegister(builder);
        }

        postResult(tag, request, callback, result);
    }
}
