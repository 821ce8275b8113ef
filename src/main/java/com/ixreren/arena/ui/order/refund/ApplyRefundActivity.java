/*
 * Lets the user ask for a refund on one order. onCreate looks up the views and reads the order id
 * from the intent; each onResume queries the refund form data into pageBean, and on success
 * bindData fills the form. Depending on refundInfo.isAuto, the reason is either picked from a list
 * in a ReasonDialog or typed freely together with a contact phone. submitRefund checks these
 * inputs, sends the refund request and, on success, returns RESULT_OK and closes the screen.
 */
package com.ixreren.arena.ui.order.refund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.RefundReasonItem;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.data.sender.RefundSender;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.StringUtils;

public class ApplyRefundActivity extends ArenaBaseActivity implements View.OnClickListener, ReasonDialog.ReasonDialogCallback {

    /**
     * The order id travels under "extra_order_id", the same key onCreate reads.
     */
    public static Intent newIntent(Context context, String orderId){
        Intent intent = new Intent(context, ApplyRefundActivity.class);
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
    private TextView refundReasonView;
    private EditText reasonEdit;
    private EditText phoneEdit;
    private TextView refundMoneyView;
    private View applyRefundButton;

    private ReasonDialog reasonDialog;

    /**
     * Filled by the query in onResume; bindData and submitRefund both read refundInfo from it.
     */
    private ApplyRefundPageBean pageBean = new ApplyRefundPageBean();

    /**
     * Runs only from the query's onSuccess, so the views are in place by then and pageBean holds
     * the response.
     */
    private void bindData(){
        goodsNameView.setText(pageBean.refundInfo.productName);
        singlePriceView.setText(pageBean.refundInfo.price);
        goodsCountView.setText(pageBean.refundInfo.productNumber);
        totalPriceView.setText(pageBean.refundInfo.payMoney);
        refundMoneyView.setText(String.format("", pageBean.refundInfo.payMoney));

        // isAuto equal to 1 means the reason is chosen from the preset list; any other value means
        // free-text reason plus phone.
        boolean autoReason = pageBean.refundInfo.isAuto == 1;
        if(autoReason){
            normalReasonParent.setVisibility(View.VISIBLE);
            exceptionReasonParent.setVisibility(View.GONE);
            phoneParent.setVisibility(View.GONE);

            refundReasonView.setOnClickListener(this);
            // A new dialog is made on every successful bind, which happens on each resume, and it
            // is given the current reasons list.
            reasonDialog = new ReasonDialog(this);
            reasonDialog.setCallback(this);
            reasonDialog.setReasons(pageBean.reasons);
        }else{
            normalReasonParent.setVisibility(View.GONE);
            exceptionReasonParent.setVisibility(View.VISIBLE);
            phoneParent.setVisibility(View.VISIBLE);
            // Pre-fills the phone field from the stored user when one exists; the user can still
            // edit it.
            UserInfo userInfo = UserDataManager.getUserInfo();
            if(userInfo != null){
                phoneEdit.setText(userInfo.phone);
            }
        }
    }

    /**
     * Checks run in order: reason, then phone (free-text mode only), then order id; the first
     * failure shows a toast and stops before anything is sent.
     */
    private void submitRefund(){
        boolean autoReason = pageBean.refundInfo.isAuto == 1;
        // In preset mode the reason is whatever the dialog wrote into refundReasonView; otherwise
        // it is the typed text.
        String reason = autoReason ?  refundReasonView.getText().toString() : reasonEdit.getText().toString();
        if(TextUtils.isEmpty(reason)){
            CommonUtil.showToast("");
            return;
        }

        // The phone is read in both modes and always sent, but it must pass the mobile number
        // check only in free-text mode, where its field is visible.
        String phone = phoneEdit.getText().toString();
        if(!autoReason && !StringUtils.isMobilePhone(phone)){
            CommonUtil.showToast("请输入联系方式");
            return;
        }
        if(TextUtils.isEmpty(orderId)){
            CommonUtil.showToast("");
            return;
        }
        // Disabling the button while the request is pending stops repeat submissions; both
        // callbacks enable it again.
        applyRefundButton.setEnabled(false);
        HTWaitingDialog.show(this);
        RefundSender.getInstance().refundApply(this, orderId, phone, reason, new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                HTWaitingDialog.dismiss(ApplyRefundActivity.this);
                applyRefundButton.setEnabled(true);
                CommonUtil.showToast("");
                // Tells the screen that started this one that the refund was applied.
                setResult(Activity.RESULT_OK);
                finish();
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                applyRefundButton.setEnabled(true);
                CommonUtil.showToast("");
                HTWaitingDialog.dismiss(ApplyRefundActivity.this);
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    public void onReasonSelected(RefundReasonItem reason) {
        refundReasonView.setText(reason.content);
    }

    /**
     * refundReasonView gets this listener only in preset mode, where reasonDialog is also created,
     * so the dialog exists whenever this branch runs.
     */
    @Override
    public void onClick(View v) {
        if(v == refundReasonView){
            reasonDialog.show();
        }else if(v == applyRefundButton){
            submitRefund();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // May be null if the activity was started without newIntent; submitRefund refuses to send
        // in that case.
        orderId = getIntent().getStringExtra("extra_order_id");

        goodsNameView = (TextView) findViewById(R.id.goods_name);
        singlePriceView = (TextView) findViewById(R.id.single_price);
        goodsCountView = (TextView) findViewById(R.id.goods_count);
        totalPriceView = (TextView) findViewById(R.id.total_price);
        normalReasonParent = findViewById(R.id.refund_reason_parent_normal);
        exceptionReasonParent = findViewById(R.id.refund_reason_parent_exception);
        phoneParent = findViewById(R.id.refund_phone_parent);
        refundReasonView = (TextView) findViewById(R.id.refund_reason);
        reasonEdit = (EditText) findViewById(R.id.edit_reason);
        phoneEdit = (EditText) findViewById(R.id.phone);

        refundMoneyView = (TextView) findViewById(R.id.refund_money);
        applyRefundButton = findViewById(R.id.apply_refund);
        applyRefundButton.setOnClickListener(this);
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

        // Runs on every resume, so returning to this screen reloads the form and binds it again.
        ResultModel resultModel = RefundSender.getInstance().queryRefundApplyInfo(this, orderId, pageBean);
        final BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new SimpleViewCallback(){
            @Override
            public void onFailed(ResultModel resultModel) {
                HTWaitingDialog.dismiss(ApplyRefundActivity.this);
                super.onFailed(resultModel);
            }

            @Override
            public void onStart(ResultModel resultModel) {
                super.onStart(resultModel);
                // The waiting dialog shown here is dismissed in both onSuccess and onFailed.
                HTWaitingDialog.show(ApplyRefundActivity.this);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                HTWaitingDialog.dismiss(ApplyRefundActivity.this);
                bindData();
            }
        });
        Bus.sendRequest(builder.build());
    }
}
