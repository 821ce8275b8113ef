/*
 * Pairs the order detail view with its presenter: loadOrder leads to showOrder or showEmpty,
 * wrapped by showLoading and hideLoading.
 */
package com.ixreren.arena.ui.order;

import com.ixreren.arena.data.model.GoodsOrder;
import com.ixreren.framework.mvp.BaseView;

public interface OrderDetailContract {
    public interface View extends BaseView {
        void showOrder(GoodsOrder order);

        void showEmpty();

        void showLoading();

        void hideLoading();
    }

    public interface Presenter extends com.ixreren.framework.mvp.Presenter<OrderDetailContract.View> {
        void loadOrder();
    }
}
