/*
 * Binds OrderDetailActivity's annotated fields to views in its layout and connects the back
 * button's click to the activity's onClick. The one-argument constructor searches from the
 * window's decor view, and both constructors are marked for the UI thread. unbind reverses the
 * work: it nulls every bound field and removes the click listener, and it can succeed only once.
 */
package com.ixreren.arena.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private OrderDetailActivity target;

    /**
     * Kept so unbind can remove the listener set on the back button.
     */
    private View btnBackView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
        btnBackView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that follow too closely on one
        // already delivered, then forwards the click to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The remaining views are looked up and cast in one step, and a missing id or an
        // unexpected view type throws.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvOrderResult = Utils.findRequiredViewAsType(source, R.id.iv_order_result, "field 'mIvOrderResult'", ImageView.class);
        target.mTvOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_order_result, "field 'mTvOrderResult'", TextView.class);
        target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
        target.mTvOrderRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_real_price, "field 'mTvOrderRealPrice'", TextView.class);
        target.mTvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'mTvGoodsCount'", TextView.class);
        target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
        target.mTvOrderOriPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_ori_price, "field 'mTvOrderOriPrice'", TextView.class);
        target.mTvGoodsDescription = Utils.findRequiredViewAsType(source, R.id.tv_goods_description, "field 'mTvGoodsDescription'", TextView.class);
        target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
        target.mTvPaidPrice = Utils.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'mTvPaidPrice'", TextView.class);
        target.mTvCouponsMoneyPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupons_money_price, "field 'mTvCouponsMoneyPrice'", TextView.class);
        target.mCouponsMoneyParent = Utils.findRequiredView(source, R.id.coupons_money_parent, "field 'mCouponsMoneyParent'");
        target.mAreaOrderContent = Utils.findRequiredViewAsType(source, R.id.area_order_content, "field 'mAreaOrderContent'", LinearLayout.class);
        target.mTvPaidChannel = Utils.findRequiredViewAsType(source, R.id.tv_paid_channel, "field 'mTvPaidChannel'", TextView.class);
        target.mTvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'mTvBuyTime'", TextView.class);
        target.mApplyRefund = Utils.findRequiredViewAsType(source, R.id.apply_refund, "field 'mApplyRefund'", TextView.class);
        target.mStadiumName = Utils.findRequiredViewAsType(source, R.id.stadium_name, "field 'mStadiumName'", TextView.class);
        target.mOrderHeadParent = Utils.findRequiredView(source, R.id.order_head_parent, "field 'mOrderHeadParent'");
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ImageView.class);
        target.mInfoParent = Utils.findRequiredView(source, R.id.info_parent, "field 'mInfoParent'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mIvOrderResult = null;
        target.mTvOrderResult = null;
        target.mTvOrderNumber = null;
        target.mTvOrderRealPrice = null;
        target.mTvGoodsCount = null;
        target.mTvGoodsName = null;
        target.mTvOrderOriPrice = null;
        target.mTvGoodsDescription = null;
        target.mTvOrderPrice = null;
        target.mTvPaidPrice = null;
        target.mTvCouponsMoneyPrice = null;
        target.mCouponsMoneyParent = null;
        target.mAreaOrderContent = null;
        target.mTvPaidChannel = null;
        target.mTvBuyTime = null;
        target.mApplyRefund = null;
        target.mStadiumName = null;
        target.mOrderHeadParent = null;
        target.mIndicator = null;
        target.mInfoParent = null;

        // Removing the listener drops the back button's reference to the activity through the
        // anonymous listener.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
