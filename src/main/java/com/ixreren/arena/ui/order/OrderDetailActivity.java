/*
 * Shows one goods order. The order id arrives as an intent extra, is handed to an
 * OrderDetailPresenter, and the presenter calls back showOrder with the loaded GoodsOrder.
 * showOrder maps the numeric order status (0 to 6) onto the result image, the refund-detail click
 * target, the indicator and the refund button, then fills in names, dates, prices and the pay
 * channel. The refund button opens ApplyRefundActivity for a result, and an OK result reloads the
 * order so the views that depend on status update. Views are bound by the generated ButterKnife
 * class OrderDetailActivity_ViewBinding.
 */
package com.ixreren.arena.ui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.GoodsOrder;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.ui.order.refund.ApplyRefundActivity;
import com.ixreren.arena.ui.order.refund.RefundDetailActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.SafeUtil;
import com.ixreren.framework.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends ArenaMvpActivity implements OrderDetailContract.View {
    /**
     * Request code for ApplyRefundActivity; onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    public static final int REQUEST_APPLY_REFUND = 256;
    /**
     * Extra key written by newIntent and read by handleIntent.
     */
    private static final String EXTRA_ORDER_ID = "order_id";
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_order_result)
    ImageView mIvOrderResult;
    @BindView(R.id.tv_order_result)
    TextView mTvOrderResult;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_order_real_price)
    TextView mTvOrderRealPrice;
    @BindView(R.id.tv_goods_count)
    TextView mTvGoodsCount;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_order_ori_price)
    TextView mTvOrderOriPrice;
    @BindView(R.id.tv_goods_description)
    TextView mTvGoodsDescription;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R.id.tv_paid_price)
    TextView mTvPaidPrice;
    @BindView(R.id.tv_coupons_money_price)
    TextView mTvCouponsMoneyPrice;
    @BindView(R.id.coupons_money_parent)
    View mCouponsMoneyParent;
    @BindView(R.id.area_order_content)
    LinearLayout mAreaOrderContent;
    @BindView(R.id.tv_paid_channel)
    TextView mTvPaidChannel;
    @BindView(R.id.tv_buy_time)
    TextView mTvBuyTime;
    @BindView(R.id.apply_refund)
    TextView mApplyRefund;
    @BindView(R.id.stadium_name)
    TextView mStadiumName;
    @BindView(R.id.order_head_parent)
    View mOrderHeadParent;
    @BindView(R.id.indicator)
    ImageView mIndicator;
    @BindView(R.id.info_parent)
    View mInfoParent;
    /**
     * Read from the intent in handleIntent; 0 means no id was passed.
     */
    private long orderId;

    /**
     * Builds the intent shape that handleIntent expects, with the order id stored as a long extra.
     */
    public static Intent newIntent(Context context, long orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    /**
     * Shows the refund button, then acts on the status: 0 hides it, 1 to 3 make it red and
     * enabled, and 4 to 6 make it grey and disabled. Any other status leaves it visible with its
     * earlier color and enabled state.
     */
    private void setRefundButtonState(int state) {
        mApplyRefund.setVisibility(View.VISIBLE);
        switch (state) {
            case 0:
                mApplyRefund.setVisibility(View.GONE);

                break;
            case 1:
            case 2:
            case 3:

                mApplyRefund.setTextColor(getResources().getColor(R.color.color_ff5050));
                mApplyRefund.setEnabled(true);
                break;
            case 4:
            case 5:
            case 6:

                mApplyRefund.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                mApplyRefund.setEnabled(false);

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void showOrder(GoodsOrder order) {
        if (order == null) {
            showEmpty();
        } else {
            mAreaOrderContent.setVisibility(View.VISIBLE);
            mTvOrderNumber.setText(String.format("订单号：%d", order.getOrderId()));
            mTvBuyTime.setText(TimeUtils.reformatDate(order.getAddTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日 HH:mm:ss"));
            // Status drives the header and the refund button below. For example, status 5 gives
            // the success image, a visible indicator and a clickable header, while the refund
            // button turns grey and disabled.
            int status = SafeUtil.tryParseToInt(order.getOrderStatus());

            mTvOrderResult.setText(order.getOrderStatusMessage());
            // Defaults are reset on every call: the indicator is hidden and the header opens
            // RefundDetailActivity. The switch then removes the click for statuses 0 to 3 and
            // shows the indicator again for 4 to 6, so statuses 4 to 6 end with both a visible
            // indicator and a clickable header.
            mIndicator.setVisibility(View.GONE);
            mOrderHeadParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the activity's orderId as a string, not the id read from the loaded
                    // order.
                    startActivity(RefundDetailActivity.newIntent(OrderDetailActivity.this, String.valueOf(orderId)));
                }
            });
            switch (status) {
                case 0:
                    mIvOrderResult.setImageResource(R.drawable.pic_pay_failure);
                    mOrderHeadParent.setOnClickListener(null);
                    mInfoParent.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                case 3:
                    // Posted each time showOrder sees a paid status, including after a reload.
                    EventBus.getDefault().post(new Event.JoinBattleEvent());
                    mIvOrderResult.setImageResource(R.drawable.pic_pay_success);
                    mOrderHeadParent.setOnClickListener(null);
                    break;
                case 4:
                    mIvOrderResult.setImageResource(R.drawable.pic_refund_checking);
                    mIndicator.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mIvOrderResult.setImageResource(R.drawable.pic_pay_success);
                    mIndicator.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    mIvOrderResult.setImageResource(R.drawable.pic_refund_fail);
                    mIndicator.setVisibility(View.VISIBLE);
                    break;
            }
            setRefundButtonState(status);
            mStadiumName.setText("场馆名称：" + order.getStadiumName());
            // With a valid date, the name gets a suffix giving the day the goods may be used;
            // without one, the plain product name is shown.
            if (TextUtils.isEmpty(order.getValidDate())) {
                mTvGoodsName.setText(order.getProductName());

            } else {
                String date = TimeUtils.formatShortDate(TimeUtils.parseTime(order.getValidDate(), "yyyy-MM-dd"));
                mTvGoodsName.setText(order.getProductName() + "(仅限" + date + "使用)");
            }

            // A product number of 3, for example, displays as x3.
            mTvGoodsCount.setText(String.format("x%d", order.getProductNumber()));
            if (TextUtils.isEmpty(order.getProductDetails())) {
                // INVISIBLE, unlike GONE, keeps the description's space in the layout.
                mTvGoodsDescription.setVisibility(View.INVISIBLE);
            } else {
                mTvGoodsDescription.setVisibility(View.VISIBLE);
                mTvGoodsDescription.setText(String.format("商品说明：%s", order.getProductDetails()));
            }

            // One size span is reused for every price. It covers index 0 to 1, which in "￥ " +
            // amount is the currency sign, so only the sign is drawn at the smaller size.
            AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_12));
            SpannableString spannableString = new SpannableString("￥ " + order.getMarketPrice());
            spannableString.setSpan(spanSize, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The market price is drawn struck through next to the real price.
            mTvOrderOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvOrderOriPrice.setText(spannableString);


            spannableString = new SpannableString("￥ " + order.getPrice());
            spannableString.setSpan(spanSize, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvOrderRealPrice.setText(spannableString);

            spannableString = new SpannableString("￥ " + order.getTotalPrice());
            spannableString.setSpan(spanSize, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvOrderPrice.setText(spannableString);

            spannableString = new SpannableString("￥ " + order.getPayMoney());
            spannableString.setSpan(spanSize, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvPaidPrice.setText(spannableString);

            // The coupon row is shown only when couponsMoney is non-empty and parses to a non-zero
            // number; Double.valueOf throws NumberFormatException for text that is not a number.
            if (!TextUtils.isEmpty(order.getCouponsMoney()) && Double.valueOf(order.getCouponsMoney()) != 0) {
                mCouponsMoneyParent.setVisibility(View.VISIBLE);
                spannableString = new SpannableString("-￥ " + order.getCouponsMoney());
                // This text starts with a minus sign, so the span moves to index 1 to 2 to still
                // cover the currency sign.
                spannableString.setSpan(spanSize, 1, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mTvCouponsMoneyPrice.setText(spannableString);
            }


            mTvPaidChannel.setText(String.format("支付渠道：%s", order.getPayTypeName()));

        }
    }

    /**
     * Protected so a subclass can supply a different presenter. The presenter takes orderId when
     * it is created, so it gets the intent's id only if handleIntent has already run.
     */
    protected OrderDetailContract.Presenter createOrderPresenter() {
        return new OrderDetailPresenter(orderId);
    }

    @Override
    protected Presenter createPresenter() {
        return createOrderPresenter();
    }

    @Override
    protected void handleIntent() {
        // A missing extra yields 0, which finishes the activity.
        orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        if (orderId == 0) finish();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoading() {
        HTWaitingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        HTWaitingDialog.dismiss(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after ApplyRefundActivity reports success so the new status and refund-button
        // state appear.
        if (resultCode == RESULT_OK && requestCode == REQUEST_APPLY_REFUND) {
            ((OrderDetailContract.Presenter) presenter).loadOrder();
        }
    }

    /**
     * Called through the binding's click listener on btn_back.
     */
    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view is attached before loadOrder so the presenter's callbacks have a view to call.
        super.onCreate(savedInstanceState);
        ((OrderDetailContract.Presenter) presenter).attachView(this);
        ((OrderDetailContract.Presenter) presenter).loadOrder();
        // Launches ApplyRefundActivity with REQUEST_APPLY_REFUND, which onActivityResult answers
        // by reloading the order.
        mApplyRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(ApplyRefundActivity.newIntent(OrderDetailActivity.this, String.valueOf(orderId)), REQUEST_APPLY_REFUND);
            }
        });
    }
}
