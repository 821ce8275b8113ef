/*
 * Presents a goods detail page: it asks GoodsSender to load the product, place an order or price a
 * voucher, and passes each request's start, failure and success on to the view. Every request
 * hands over the same GoodsDetailPageBean. The bean carries the inputs out (goods id, valid date,
 * quantity, pay type, voucher code), and the success handlers read the results back from it
 * (product, payment sign, coupon amount). Each call builds its callback inside
 * OnBusRegister.onRegister and registers the built model on the Bus under this presenter.
 * getPayAmount is plain arithmetic on the bean and needs the product to be loaded first.
 */
package com.ixreren.arena.ui.order;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.PaymentSign;
import com.ixreren.arena.data.model.Product;
import com.ixreren.arena.data.sender.GoodsSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailPresenter extends BasePresenter<GoodsDetailContract.View> implements GoodsDetailContract.Presenter {
    /**
     * Created once in the constructor and passed to every sender call; the success handlers read
     * their results from this same object.
     */
    private GoodsDetailPageBean pageBean;

    public GoodsDetailPresenter(String goodsId, String validDate, int quantity) {
        pageBean = new GoodsDetailPageBean(goodsId, validDate, quantity);
    }

    /**
     * Computes price × quantity − coupon in BigDecimal and clamps the result at zero. Example:
     * price 30, quantity 2 and coupon 10 give 50.0; with coupon 80 the raw total is -20, which is
     * returned as 0.0. A negative couponMoney counts as no coupon, and useCoupon false ignores the
     * coupon entirely.
     */
    @Override
    public double getPayAmount(boolean useCoupon) {
        // Throws NullPointerException while pageBean.product is still null, so call this only
        // after the product has been loaded into the bean.
        BigDecimal bigUnit = new BigDecimal(pageBean.product.getPrice());
        double coupon = pageBean.couponMoney;
        if (!useCoupon) coupon = 0.0; // 不用优惠券
        else if (coupon < 0) coupon = 0.0; // 没有优惠券
        // valueOf keeps the subtraction in decimal; only the final total is turned back into a
        // double.
        BigDecimal total = bigUnit.multiply(BigDecimal.valueOf(pageBean.quantity)).subtract(BigDecimal.valueOf(coupon));
        double result = total.doubleValue();
        if (result < 0) result = 0.0;
        return result;
    }

    /**
     * Loads the product described by pageBean. The callback must be added to the builder before
     * build(), and the built model is registered under this presenter. On success the view gets
     * whatever product the sender left in the bean.
     */
    @Override
    public void refresh() {
        GoodsSender.getInstance().queryProductInfo(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onFailed(ResultModel resultModel) {
                        // Failure closes the loading state and shows the server's message through
                        // the view's error display.
                        view.hideLoading();
                        view.showError(resultModel.message);
                    }

                    @Override
                    public void onStart(ResultModel resultModel) {
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        view.showProduct(pageBean.product);
                        view.hideLoading();
                    }
                });
                Bus.register(GoodsDetailPresenter.this, builder.build());
            }
        });
    }

    /**
     * Stores payType and voucherCode in the bean before makeOrder runs, because the sender reads
     * its inputs from that bean. Failures appear as a toast instead of going through the view, and
     * success hands the view the payment sign found in the bean.
     */
    @Override
    public void pay(int payType, int productCount, String voucherCode) {
        pageBean.payType = payType;
        pageBean.voucherCode = voucherCode;
        GoodsSender.getInstance().makeOrder(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onFailed(ResultModel resultModel) {
                        CommonUtil.showToast(resultModel.message);
                        view.hideLoading();
                    }

                    @Override
                    public void onStart(ResultModel resultModel) {
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        view.showPaymentSign(pageBean.paymentSign);
                        view.hideLoading();
                    }
                });
                Bus.register(GoodsDetailPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void openUrl(String url) {
        // disabled in release builds
        if (!"release".equals("release")) {
            OkGo.get(url + "1")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if(jsonObject.getInt("code") == 0) {
                                    view.navigateToOrderDetail();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    /**
     * Stores voucherCode first for the same reason as in pay, then asks for the coupon amount. On
     * failure the view is told 0.0 together with the error message; on success it gets
     * pageBean.couponMoney and a null message. The code stays in the bean either way, and
     * getPayAmount later uses whatever couponMoney holds.
     */
    @Override
    public void redeemVoucher(String voucherCode) {
        pageBean.voucherCode = voucherCode;
        GoodsSender.getInstance().queryCouponAmount(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                // Uses the full ViewCallback, so onCancel has to be implemented; here it does
                // nothing.
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onCancel(ResultModel resultModel) {

                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        view.hideLoading();
                        view.showVoucherResult(0.0, resultModel.message);
                    }

                    @Override
                    public void onStart(ResultModel resultModel) {
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        view.hideLoading();
                        view.showVoucherResult(pageBean.couponMoney, null);
                    }
                });
                Bus.register(GoodsDetailPresenter.this, builder.build());
            }
        });
    }

    /**
     * Request and result state shared with GoodsSender. goodsId, validDate and quantity are set
     * once. payType, voucherCode, product, paymentSign and couponMoney change per call.
     */
    public static class GoodsDetailPageBean extends IxrerenPageBean {

        public String goodsId;
        public String validDate;
        public int quantity;

        public int payType;
        public PaymentSign paymentSign;
        public String voucherCode;

        public Product product;
        /**
         * Defaults to 0.0; getPayAmount treats a negative value as no coupon.
         */
        public double couponMoney;

        public GoodsDetailPageBean(String goodsId, String validDate, int quantity) {
            this.goodsId = goodsId;
            this.validDate = validDate;
            this.quantity = quantity;
        }
    }
}
