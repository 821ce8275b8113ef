/*
 * Shows the state of a refund already applied for one order. onCreate reads the order id and finds
 * the views; each onResume queries the refund info into pageBean, and on success bindData fills
 * the read-only fields. refundInfo.isAuto decides whether the preset-reason area or the free-text
 * reason and phone areas are visible.
 */
package com.ixreren.arena.ui.order.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.sender.RefundSender;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;

public class RefundDetailActivity extends ArenaBaseActivity {

    public static Intent newIntent(Context context, String orderId){
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("extra_order_id", orderId);
        return intent;
    }

    private String orderId;

    private TextView goodsNameView;
    private TextView singlePriceView;
    private TextView goodsCountView;
    private TextView totalPriceView;
    private View normalReasonParent;

    private View exceptionReasonParent;

    private View phoneParent;
    private TextView reasonView;
    private TextView explanationView;
    private TextView phoneView;
    private TextView refundMoneyView;

    /**
     * Filled by the query in onResume and read only by bindData.
     */
    private RefundDetailPageBean pageBean = new RefundDetailPageBean();

    /**
     * Runs only from the query's onSuccess, after the views were found in onCreate.
     */
    private void bindData(){
        goodsNameView.setText(pageBean.refundInfo.productName);
        singlePriceView.setText(pageBean.refundInfo.price);
        goodsCountView.setText(pageBean.refundInfo.productNumber);
        totalPriceView.setText(pageBean.refundInfo.payMoney);
        refundMoneyView.setText(pageBean.refundInfo.refundMoney);

        // isAuto equal to 1 shows the preset-reason area; any other value shows the explanation
        // and phone areas instead.
        boolean autoReason = pageBean.refundInfo.isAuto == 1;
        if(autoReason){
            normalReasonParent.setVisibility(View.VISIBLE);
            exceptionReasonParent.setVisibility(View.GONE);
            phoneParent.setVisibility(View.GONE);
        }else{
            normalReasonParent.setVisibility(View.GONE);
            exceptionReasonParent.setVisibility(View.VISIBLE);
            phoneParent.setVisibility(View.VISIBLE);
        }
        // These texts are set in both modes; visibility alone decides which of them the user sees.
        phoneView.setText(pageBean.refundInfo.userPhone);
        reasonView.setText(pageBean.refundInfo.refundReasonExplanation);
        explanationView.setText(pageBean.refundInfo.refundReasonExplanation);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read with the same key newIntent uses; it is passed straight to the query.
        orderId = getIntent().getStringExtra("extra_order_id");

        goodsNameView = (TextView) findViewById(R.id.goods_name);
        singlePriceView = (TextView) findViewById(R.id.single_price);
        goodsCountView = (TextView) findViewById(R.id.goods_count);
        totalPriceView = (TextView) findViewById(R.id.total_price);
        normalReasonParent = findViewById(R.id.refund_reason_parent_normal);
        exceptionReasonParent = findViewById(R.id.refund_reason_parent_exception);
        phoneParent = findViewById(R.id.refund_phone_parent);
        reasonView = (TextView) findViewById(R.id.refund_reason);
        explanationView = (TextView) findViewById(R.id.edit_reason);
        phoneView = (TextView) findViewById(R.id.phone);

        refundMoneyView = (TextView) findViewById(R.id.refund_money);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Queried again on every resume, with a waiting dialog shown on start and dismissed on
        // success or failure.
        ResultModel resultModel = RefundSender.getInstance().queryOrderRefundInfo(this, orderId, pageBean);
        final BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new SimpleViewCallback(){

            @Override
            public void onFailed(ResultModel resultModel) {
                super.onFailed(resultModel);
                HTWaitingDialog.dismiss(RefundDetailActivity.this);
            }

            @Override
            public void onStart(ResultModel resultModel) {
                super.onStart(resultModel);
                HTWaitingDialog.show(RefundDetailActivity.this);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                HTWaitingDialog.dismiss(RefundDetailActivity.this);
                bindData();
            }
        });
        Bus.sendRequest(builder.build());
    }
}
