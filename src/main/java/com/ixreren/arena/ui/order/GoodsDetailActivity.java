/*
 * Shows one product for purchase, lets the user pick a payment method and optionally apply a
 * voucher, and starts payment. Product id, count and validate string come in through the Intent
 * and are handed to the presenter. The presenter loads the product into showProduct, prices
 * vouchers through showVoucherResult and answers a buy request with showPaymentSign.
 * showPaymentSign records the order id, then starts either the Alipay SDK on a worker thread,
 * whose result returns through payHandler, or the WeChat SDK, whose result can arrive as an
 * EventBus event. An accepted result on either path opens the order detail for that order id and
 * closes this screen.
 */
package com.ixreren.arena.ui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.PaymentSign;
import com.ixreren.arena.data.model.Product;
import com.ixreren.arena.social.OAuthUtil;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsDetailActivity extends ArenaMvpActivity implements GoodsDetailContract.View {

    public static final int DEFAULT_COUNT = 2;

    /**
     * Extra keys shared by the createIntent overloads and handleIntent.
     */
    private static final String PRODUCT_ID_KEY = "product_id";
    private static final String PRODUCT_COUNT_KEY = "product_count";
    private static final String MIN_NUMBER_KEY = "min_number";
    private static final String VALIDATE_KEY = "validate";

    /**
     * Message code that payWithAlipay posts and payHandler matches.
     */
    private static final int PAY_RESULT_MSG = 1;

    /**
     * Puts all four extras on the Intent; handleIntent reads back product id, count and validate.
     */
    public static Intent createIntent(Context context, String productId, int productCount, int minNumber, String validate) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(PRODUCT_ID_KEY, productId);
        intent.putExtra(PRODUCT_COUNT_KEY, productCount);
        intent.putExtra(MIN_NUMBER_KEY, minNumber);
        intent.putExtra(VALIDATE_KEY, validate);
        return intent;
    }

    /**
     * Same as the overload above but without the minimum-number extra.
     */
    public static Intent createIntent(Context context, String productId, int productCount,
                                      String validate) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(PRODUCT_ID_KEY, productId);
        intent.putExtra(PRODUCT_COUNT_KEY, productCount);
        intent.putExtra(VALIDATE_KEY, validate);
        return intent;
    }

    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_goods_description)
    TextView mTvGoodsDescription;// 商品描述
    @BindView(R.id.tv_goods_price)
    TextView mTvGoodsPrice;
    @BindView(R.id.tv_goods_ori_price)
    TextView mTvGoodsOriPrice;
    @BindView(R.id.tv_goods_count)
    TextView mTvGoodsCount;

    @BindView(R.id.tv_alipay)
    CheckedTextView mTvAlipay;
    @BindView(R.id.tv_wechat_pay)
    CheckedTextView mTvWechatPay;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.btn_buy)
    Button mBtnBuy;

    @BindView(R.id.area_content)
    RelativeLayout mAreaContent;// 内容区域
    @BindView(com.ixreren.framework.R.id.tv_state)
    TextView mTvState;

    @BindView(R.id.tv_sandbox_pay)
    CheckedTextView tvSandboxPay;

    /**
     * Its checked state is passed to getPayAmount each time the total is computed, and it toggles
     * the visibility of voucherContent.
     */
    @BindView(R.id.voucher_checkbox)
    CheckBox voucherCheckbox;
    @BindView(R.id.voucher_input)
    EditText voucherInput;
    @BindView(R.id.voucher_action)
    TextView voucherAction;
    @BindView(R.id.voucher_status)
    TextView voucherStatus;
    @BindView(R.id.voucher_money)
    TextView voucherMoney;
    @BindView(R.id.voucher_content)
    LinearLayout voucherContent;

    private String productId;
    private String validate;
    /**
     * Replaced by handleIntent. It is shown as "x<count>" in showProduct and sent with every pay
     * request.
     */
    private int productCount = 1;
    /**
     * Filled from the payment sign in showPaymentSign before any SDK is started. Every route to
     * OrderDetailActivity reads it, so it is 0 until a sign arrives.
     */
    private long orderInfoId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    /**
     * Payment method code. Picking the Alipay option sets 4 and picking WeChat sets 3; at buy time
     * it is forced to 0 when nothing is left to pay. It starts at 0.
     */
    private int payType;
    /**
     * Created while the activity is constructed on the main thread, so this callback runs on the
     * main thread. It carries the Alipay result from the worker thread back to code that calls
     * startActivity, finish and toasts.
     */
    private Handler payHandler = new Handler(new Handler.Callback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_MSG:
                    // 比对状态码
                    PayResult payRet = new PayResult((HashMap<String, String>) msg.obj);
                    String resultStatus = payRet.getResultStatus();
                    // Any of these three status codes opens the order detail for orderInfoId.
                    // Every other code shows the SDK memo as a toast and keeps the user on this
                    // screen to try again.
                    if (TextUtils.equals(resultStatus, "9000")
                            || TextUtils.equals(resultStatus, "6004")
                            || TextUtils.equals(resultStatus, "8000")) {
                        startActivity(OrderDetailActivity.newIntent(GoodsDetailActivity.this, orderInfoId));
                        finish();
                    } else {
                        CommonUtil.showToast(payRet.getMemo());
                    }
                    break;
            }
            // Returning false falls through to Handler.handleMessage, which a plain Handler leaves
            // empty.
            return false;
        }
    });

    @OnClick({R.id.btn_back, R.id.tv_alipay, R.id.tv_wechat_pay, R.id.voucher_action, R.id.tv_sandbox_pay, R.id.btn_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:// 返回
                finish();
                break;
            case R.id.voucher_action:
                submitVoucher();
                break;
            case R.id.tv_alipay:
                mTvAlipay.setChecked(true);
                mTvWechatPay.setChecked(false);
                // The two options behave as a radio pair, and choosing either one enables the buy
                // button.
                payType = 4;
                mBtnBuy.setEnabled(true);
                break;
            case R.id.tv_wechat_pay:
                mTvAlipay.setChecked(false);
                mTvWechatPay.setChecked(true);
                payType = 3;
                mBtnBuy.setEnabled(true);
                break;
            case R.id.tv_sandbox_pay:
                if (!"release".equals("release")) {
                    mTvAlipay.setChecked(false);
                    mTvWechatPay.setChecked(false);
                    tvSandboxPay.setChecked(true);
                    payType = 100;
                    mBtnBuy.setEnabled(true);
                }
                break;
            case R.id.btn_buy:// 购买
                // A payable amount of zero or less switches to type 0, which showPaymentSign
                // handles by opening the order detail directly, without any SDK.
                if (((GoodsDetailContract.Presenter) presenter).getPayAmount(voucherCheckbox.isChecked()) <= 0){
                    payType = 0;
                }
                // This check runs after the zero-amount override, so a zero-amount order never
                // needs WeChat installed. After the check the presenter receives the raw voucher
                // text; if the voucher box is unchecked, its listener has already emptied that
                // text.
                if (payType == 3
                        && !OAuthUtil.isInstalled(this, 2)) {
                    CommonUtil.showToast("请先安装微信客户端");
                    return;
                }
                ((GoodsDetailContract.Presenter) presenter).pay(payType, productCount, voucherInput.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, hence the check. This
        // registration is what lets onEvent receive payment results.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Unchecking hides the voucher inputs, clears the code and resets the voucher to 0 with no
        // message. That reset also recomputes the total.
        voucherCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                voucherContent.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (!isChecked){
                    voucherInput.setText("");
                    showVoucherResult(0, "");
                }
            }
        });
        // Editing the code after a result was shown clears that result, so a stale status and
        // amount never sit beside a changed code. The setText("") in the checkbox listener also
        // passes through here.
        voucherInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (voucherStatus.getText().length() > 0) {
                    // A null message is turned into an empty one inside showVoucherResult.
                    showVoucherResult(0, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Re-attaches the view and reloads the product on every resume, including the return from a
     * payment app.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((GoodsDetailContract.Presenter) presenter).attachView(this);
        ((GoodsDetailContract.Presenter) presenter).refresh();
    }

    /**
     * Hides the error state and reloads; showProduct or showError then decides what is displayed.
     */
    @OnClick(com.ixreren.framework.R.id.tv_state)
    void retry() {
        mTvState.setVisibility(View.GONE);
        ((GoodsDetailContract.Presenter) presenter).refresh();
    }

    /**
     * Only code 0 leaves for the order detail; any other code is ignored here, so the user stays
     * on this screen.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(Event.PayResultEvent event) {

        if (event.getCode() == 0) {
            // 支付成功

            startActivity(OrderDetailActivity.newIntent(this, orderInfoId));
            finish();
        }
    }

    @Override
    protected Presenter createPresenter() {
        return createGoodsDetailPresenter();
    }

    /**
     * A subclass may override this to supply another presenter. It reads productId, validate and
     * productCount, so handleIntent must already have filled them.
     */
    protected GoodsDetailContract.Presenter createGoodsDetailPresenter() {
        return new GoodsDetailPresenter(productId, validate, productCount);
    }

    /**
     * The count falls back to 1 when the extra is absent.
     */
    @Override
    protected void handleIntent() {
        productId = getIntent().getStringExtra(PRODUCT_ID_KEY);
        validate = getIntent().getStringExtra(VALIDATE_KEY);
        productCount = getIntent().getIntExtra(PRODUCT_COUNT_KEY, 1);
    }

    @Override
    public void showLoading() {
        HTWaitingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        HTWaitingDialog.dismiss(this);
    }

    /**
     * The message argument is not displayed. The state view gets the generic fault text and the
     * load-fail icon, and the content area stays hidden until showProduct runs again.
     */
    @Override
    public void showError(String message) {
        mTvState.setText(R.string.error_message_service_fault_normal);
        mTvState.setVisibility(View.VISIBLE);
        mTvState.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_common_load_fail, 0, 0);
        mAreaContent.setVisibility(View.GONE);
    }

    /**
     * Drops a trailing ".0", so 12.0 shows as "共 ￥ 12" while 12.5 stays "12.5". The first span
     * shrinks and greys character 0, and the second shrinks characters 1–2 (space and ￥). The
     * amount keeps the view's own size.
     */
    private void showTotalPrice(double price) {
        String priceStr = String.valueOf(price);
        if (priceStr.endsWith(".0")){
            priceStr = priceStr.substring(0, priceStr.indexOf(".0"));
        }
        SpannableString spannableString = new SpannableString("共 ￥ " + priceStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
                getResources().getDimensionPixelSize(R.dimen.font_size_12));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_555555));
        spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(
                        getResources().getDimensionPixelSize(R.dimen.font_size_12)), 1, 3,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTotalPrice.setText(spannableString);
    }
    /**
     * Blanks a null or empty message. It trims the discount the same way (5.0 shows as "5"), then
     * recomputes the total from the presenter using the current checkbox state.
     */
    @Override
    public void showVoucherResult(double voucherPrice, String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)){
            errorMessage = "";
        }
        voucherStatus.setText(errorMessage);
        String priceStr = String.valueOf(voucherPrice);
        if (priceStr.endsWith(".0")){
            priceStr = priceStr.substring(0, priceStr.indexOf(".0"));
        }
        voucherMoney.setText(priceStr);
        showTotalPrice(((GoodsDetailContract.Presenter) presenter).getPayAmount(voucherCheckbox.isChecked()));
    }


    /**
     * The market price is drawn struck through, and in the current price only the ￥ at index 0 is
     * shrunk.
     */
    @Override
    public void showProduct(Product data) {
        mTvState.setVisibility(View.GONE);
        mAreaContent.setVisibility(View.VISIBLE);

        mTvGoodsName.setText(data.getProductName());
        mTvGoodsDescription.setText("商品说明：" + data.getProductDetails());
        mTvGoodsCount.setText(String.format("x%d", productCount));
        mTvGoodsOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvGoodsOriPrice.setText("￥ " + data.getMarketPrice());
        SpannableString spannableString = new SpannableString("￥ " + data.getPrice());
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
                getResources().getDimensionPixelSize(R.dimen.font_size_12));
        spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvGoodsPrice.setText(spannableString);

        // Only pay types 3, 4 and 100 are acted on; any other type in the list is ignored.
        for (Product.PayInfo payInfo : data.getPayInfos()) {
            if (payInfo.getPayType() == 3) {
                mTvWechatPay.setVisibility(View.VISIBLE);
            } else if (payInfo.getPayType() == 4) {
                mTvAlipay.setVisibility(View.VISIBLE);
            } else if (payInfo.getPayType() == 100) {
                if (!"release".equals("release")) {
                    tvSandboxPay.setVisibility(View.VISIBLE);
                }
            }
        }

        // Alipay is preselected when visible, otherwise WeChat. If neither is visible, payType and
        // the buy button are left as they were.
        if (mTvAlipay.getVisibility() == View.VISIBLE) {
            mTvAlipay.setChecked(true);
            mTvWechatPay.setChecked(false);
            mBtnBuy.setEnabled(true);
            payType = 4;
        } else if (mTvWechatPay.getVisibility() == View.VISIBLE) {
            mTvAlipay.setChecked(false);
            mTvWechatPay.setChecked(true);
            mBtnBuy.setEnabled(true);
            payType = 3;
        }

        showTotalPrice(((GoodsDetailContract.Presenter) presenter).getPayAmount(voucherCheckbox.isChecked()));

        // 检测商品已删除或已下架
        if (data.isDel == 1 || data.isHitsShelves == 0) {
            // When isDel is 1 or isHitsShelves is 0, the product still renders, but a dialog that
            // cannot be cancelled covers it. Its only button closes the screen.
            new HTDialogHelper.Builder(HTDialogHelper.DialogType.SINGLE_BUTTON)
                    .setContent("该商品已下架")
                    .setSingleClick(new HTDialogHelper.DialogSingleClickImpl() {
                        @Override
                        public void onSingleClick(HTBaseDialog dialog) {
                            dialog.safeDismiss();
                            finish();
                        }
                    }).setCancelable(false).setSingleButtonName("关闭").setSingleButton(true).build()
                    .show(this);
        }
    }

    /**
     * Copies partner id, nonce, prepay id and sign from the payment sign into the request. The
     * timestamp is sent as its decimal string and the package value is fixed.
     */
    private void fillPayRequest(PayReq req, PaymentSign payData) {
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = payData.getSdkParamMap().partnerId;
        req.nonceStr = payData.getSdkParamMap().nonceStr;
        req.prepayId = payData.getPrepayId();
        req.sign = payData.getSign();
        req.timeStamp = String.valueOf(payData.getTimestampLong());
        req.packageValue = "Sign=WXPay";
    }

    /**
     * The API is created without an app id and registered with the request's app id just before
     * sending. The method returns once the request is handed over and does not wait for the
     * outcome.
     */
    @Override
    public void payWithWechat(final PaymentSign payData) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);

        PayReq req = new PayReq();
        fillPayRequest(req, payData);

        api.registerApp(req.appId);
        api.sendReq(req);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a newly started thread
     * per call. Its result map is posted to payHandler so the follow-up runs on the main thread.
     */
    @Override
    public void payWithAlipay(final PaymentSign payData) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GoodsDetailActivity.this);
                Map<String, String> result = alipay.payV2(payData.getSdkParam(), true);

                Message msg = new Message();
                msg.what = PAY_RESULT_MSG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void navigateToOrderDetail() {
        if (!"release".equals("release")) {
            startActivity(OrderDetailActivity.newIntent(this, orderInfoId));
            finish();
        }
    }

    /**
     * The order id is stored first because every later route to OrderDetailActivity uses it,
     * including payHandler and onEvent. Type 4 goes to Alipay, 3 to WeChat and 0 straight to the
     * order detail.
     */
    @Override
    public void showPaymentSign(PaymentSign data) {
        this.orderInfoId = data.getOrderInfoId();
        if (data.getPayType() == 4) {
            payWithAlipay(data);
        } else if (data.getPayType() == 3) {
            payWithWechat(data);
        } else if (data.getPayType() == 100) {
            if (!"release".equals("release")) {
                ((GoodsDetailContract.Presenter) presenter).openUrl(data.getSdkParamMap().toolsServiceHiddenUrl);
            }
        } else if (data.getPayType() == 0){
            startActivity(OrderDetailActivity.newIntent(this, orderInfoId));
            finish();
        }
    }

    /**
     * An empty code shows a toast and sends nothing. Otherwise the keyboard is hidden before the
     * presenter redeems the code.
     */
    private void submitVoucher() {
        String voucherCode = voucherInput.getText().toString();
        if (TextUtils.isEmpty(voucherCode)) {
            CommonUtil.showToast("请输入优惠券");
            return;
        }
        CommonUtil.hideKeyboard(this, voucherInput);
        ((GoodsDetailContract.Presenter) presenter).redeemVoucher(voucherCode);
    }
}
