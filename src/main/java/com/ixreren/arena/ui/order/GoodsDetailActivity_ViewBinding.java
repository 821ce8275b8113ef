/*
 * Connects GoodsDetailActivity to its layout. The constructor looks up each annotated view by id,
 * checks and casts it to the field's type, and stores it on the activity. It also attaches click
 * listeners that forward to the activity's onClick or, for the state view, to retry. The
 * one-argument constructor searches from the activity's decor view, so the content view must
 * already be set. unbind reverses all of this and may run only once per instance.
 */
package com.ixreren.arena.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is how a second unbind call is detected.
     */
    private GoodsDetailActivity target;
    /**
     * Views with click listeners are kept here so unbind can detach those listeners; the other
     * views are only cleared from the activity's fields.
     */
    private View btnBackView;
    private View alipayView;
    private View wechatPayView;
    private View buyView;
    private View stateView;
    private View sandboxPayView;
    private View voucherActionView;

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is not in the layout, so
        // each id bound here must exist there. castView then fails if the view is not of the
        // expected class.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
        btnBackView = view;
        // DebouncingOnClickListener ignores a click while another debounced click is still
        // pending, so a quick double tap on buy or a pay option dispatches only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without click handlers are found and cast in a single call.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
        target.mTvGoodsDescription = Utils.findRequiredViewAsType(source, R.id.tv_goods_description, "field 'mTvGoodsDescription'", TextView.class);
        target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'", TextView.class);
        target.mTvGoodsOriPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_ori_price, "field 'mTvGoodsOriPrice'", TextView.class);
        target.mTvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'mTvGoodsCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'mTvAlipay' and method 'onClick'");
        target.mTvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'mTvAlipay'", CheckedTextView.class);
        alipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wechat_pay, "field 'mTvWechatPay' and method 'onClick'");
        target.mTvWechatPay = Utils.castView(view, R.id.tv_wechat_pay, "field 'mTvWechatPay'", CheckedTextView.class);
        wechatPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onClick'");
        target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mAreaContent = Utils.findRequiredViewAsType(source, R.id.area_content, "field 'mAreaContent'", RelativeLayout.class);
        // tv_state is resolved through the framework module's R rather than the app's. Its clicks
        // go to retry instead of onClick.
        view = Utils.findRequiredView(source, com.ixreren.framework.R.id.tv_state, "field 'mTvState' and method 'retry'");
        target.mTvState = Utils.castView(view, com.ixreren.framework.R.id.tv_state, "field 'mTvState'", TextView.class);
        stateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retry();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sandbox_pay, "field 'tvSandboxPay' and method 'onClick'");
        target.tvSandboxPay = Utils.castView(view, R.id.tv_sandbox_pay, "field 'tvSandboxPay'", CheckedTextView.class);
        sandboxPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.voucherCheckbox = Utils.findRequiredViewAsType(source, R.id.voucher_checkbox, "field 'voucherCheckbox'", CheckBox.class);
        target.voucherInput = Utils.findRequiredViewAsType(source, R.id.voucher_input, "field 'voucherInput'", EditText.class);
        // Clicks on voucher_action go to onClick, which routes them to submitVoucher.
        view = Utils.findRequiredView(source, R.id.voucher_action, "field 'voucherAction' and method 'onClick'");
        target.voucherAction = Utils.castView(view, R.id.voucher_action, "field 'voucherAction'", TextView.class);
        voucherActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.voucherStatus = Utils.findRequiredViewAsType(source, R.id.voucher_status, "field 'voucherStatus'", TextView.class);
        target.voucherMoney = Utils.findRequiredViewAsType(source, R.id.voucher_money, "field 'voucherMoney'", TextView.class);
        target.voucherContent = Utils.findRequiredViewAsType(source, R.id.voucher_content, "field 'voucherContent'", LinearLayout.class);
    }

    /**
     * Throws if bindings were already cleared. Detaching each kept view's listener stops a late
     * click from reaching the activity after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mTvGoodsName = null;
        target.mTvGoodsDescription = null;
        target.mTvGoodsPrice = null;
        target.mTvGoodsOriPrice = null;
        target.mTvGoodsCount = null;
        target.mTvAlipay = null;
        target.mTvWechatPay = null;
        target.mTvTotalPrice = null;
        target.mBtnBuy = null;
        target.mAreaContent = null;
        target.mTvState = null;
        target.tvSandboxPay = null;
        target.voucherCheckbox = null;
        target.voucherInput = null;
        target.voucherAction = null;
        target.voucherStatus = null;
        target.voucherMoney = null;
        target.voucherContent = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
        alipayView.setOnClickListener(null);
        alipayView = null;
        wechatPayView.setOnClickListener(null);
        wechatPayView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        stateView.setOnClickListener(null);
        stateView = null;
        sandboxPayView.setOnClickListener(null);
        sandboxPayView = null;
        voucherActionView.setOnClickListener(null);
        voucherActionView = null;
    }
}
