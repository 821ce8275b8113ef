/*
 * Fetches one order through GoodsSender for the order detail screen. loadOrder registers a Bus
 * callback under this presenter: start shows loading, failure shows the empty state, and success
 * shows the order found in the bean. Loading is hidden again in both end cases.
 */
package com.ixreren.arena.ui.order;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.GoodsOrder;
import com.ixreren.arena.data.sender.GoodsSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

/**
 * Loads one order through queryOrderInfo, keyed by pageBean.orderId. The result is read from
 * pageBean.order.
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {
    /**
     * Passed to the sender on each load and read back in the success handler.
     */
    OrderPageBean pageBean;

    public OrderDetailPresenter(long orderId) {
        pageBean = new OrderPageBean(orderId);
    }

    @Override
    public void loadOrder() {
        GoodsSender.getInstance().queryOrderInfo(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onFailed(ResultModel resultModel) {
                        view.showEmpty();
                        view.hideLoading();
                    }

                    @Override
                    public void onStart(ResultModel resultModel) {
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        // A success that leaves no order in the bean is shown as empty, the same
                        // as a failure.
                        if (pageBean.order == null) view.showEmpty();
                        else view.showOrder(pageBean.order);
                        view.hideLoading();
                    }
                });
                Bus.register(OrderDetailPresenter.this, builder.build());
            }
        });
    }

    public static class OrderPageBean extends IxrerenPageBean {
        public long orderId;
        public GoodsOrder order;

        public OrderPageBean(long orderId) {
            this.orderId = orderId;
        }
    }
}
