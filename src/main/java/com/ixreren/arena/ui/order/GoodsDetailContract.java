/*
 * Defines the goods detail screen's contract. The presenter loads the product, prices vouchers and
 * requests a payment sign, and the view renders the results and starts the matching payment SDK.
 */
package com.ixreren.arena.ui.order;

import com.ixreren.arena.data.model.PaymentSign;
import com.ixreren.arena.data.model.Product;
import com.ixreren.framework.mvp.BaseView;

public interface GoodsDetailContract {
    interface View extends BaseView {

        void showLoading();
        void hideLoading();
        void navigateToOrderDetail();

        void showProduct(Product product);

        void showError(String message);

        void payWithWechat(PaymentSign signData);

        void payWithAlipay(PaymentSign signData);

        void showPaymentSign(PaymentSign data);

        void showVoucherResult(double voucherPrice, String errorMessage);
    }

    interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {

        void refresh();
        void pay(int payType, int productCount, String voucherCode);
        void redeemVoucher(String voucherCode);
        void openUrl(String url);
        /**
         * The activity passes the voucher checkbox state and treats a result of 0 or less as
         * nothing to pay.
         */
        double getPayAmount(boolean checked);
    }
}
