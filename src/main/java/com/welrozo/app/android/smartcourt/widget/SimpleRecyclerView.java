/*
 * Wraps a RecyclerView and a message TextView from one inflated layout inside a FrameLayout, and
 * switches which of the two is visible. The constructor inflates the layout first and then reads
 * the srv_emptyMessage attribute. Callers switch to the message with showEmptyMessage,
 * showMessage, showMessageWithIcon or showErrorState, and switch back with showRecyclerView. The
 * hidden view is set INVISIBLE, so it keeps its place in the layout.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrozo.app.android.smartcourt.R;
import com.ixreren.framework.util.DeviceUtil;

/**
 * 带有空View的RecyclerView
 */
public class SimpleRecyclerView extends FrameLayout {

    private RecyclerView recyclerView;
    private TextView emptyView;

    /**
     * 当没有数据时，用于显示的字符串
     */
    private String emptyMessage = "";

    //***********************************************************************************************************
    //*****************************************初始化相关************************************************************************
    //***************************************************************************************************************

    public SimpleRecyclerView(Context context) {
        this(context, null);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run first because it inflates the children that every show method uses;
        // readAttributes only fills emptyMessage.
        this.initViews();
        this.readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SimpleRecyclerView);
        // 第一个属性：空视图显示的信息
        emptyMessage = a.getString(R.styleable.SimpleRecyclerView_srv_emptyMessage);
        // Recycling returns the shared TypedArray, so nothing can be read from it after this
        // single read.
        a.recycle();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this FrameLayout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_simple_recyclerview, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerlist);
        emptyView = (TextView) findViewById(R.id.recyclerlist_emptyview);
    }

    /**
     * 显示空视图
     */
    public void showEmptyMessage() {
        showMessage(emptyMessage);
    }

    /**
     * 显示空视图
     *
     * @param message 空视图显示的信息
     */
    public void showMessage(String message) {
        // Only the text and visibility change; a drawable set earlier by showMessageWithIcon or
        // showErrorState stays on the view.
        emptyView.setText(message);
        emptyView.setVisibility(VISIBLE);
        recyclerView.setVisibility(INVISIBLE);
    }

    public void showMessageWithIcon(String message, int resId) {
        emptyView.setText(message);
        // A 10 dp gap between the top icon and the text, converted to pixels.
        emptyView.setCompoundDrawablePadding(DeviceUtil.dpToPxValue(10.0F));
        // resId fills the top slot, so the icon sits above the message; a resId of 0 leaves no top
        // drawable.
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        emptyView.setVisibility(VISIBLE);
        recyclerView.setVisibility(INVISIBLE);
    }

    /**
     * 显示指定的错误消息
     * @param errorType 错误类型（1：网络连接中，2：点击刷新，3：网络已断开）
     */
    public void showErrorState(int errorType) {
        // Visibility is switched before the switch statement, so an errorType other than 1, 2 or 3
        // still shows the message view but keeps whatever text and icon it had before.
        emptyView.setVisibility(VISIBLE);
        recyclerView.setVisibility(INVISIBLE);
        // The three cases share the same icon and padding and differ only in the string resource.
        switch (errorType) {
            case 1:
                emptyView.setCompoundDrawablePadding(DeviceUtil.dpToPxValue(10.0F));
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.network_fail, 0, 0);
                emptyView.setText(R.string.error_message_network_connecting);
                break;
            case 2:
                emptyView.setCompoundDrawablePadding(DeviceUtil.dpToPxValue(10.0F));
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.network_fail, 0, 0);
                emptyView.setText(R.string.error_message_click_to_refresh);
                break;
            case 3:
                emptyView.setCompoundDrawablePadding(DeviceUtil.dpToPxValue(10.0F));
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.network_fail, 0, 0);
                emptyView.setText(R.string.error_message_network_disconnected);
                break;
        }
    }

    /**
     * 显示列表
     */
    public void showRecyclerView() {
        // Inverse of showMessage; the message text and icon are left as they were for the next
        // time the message is shown.
        recyclerView.setVisibility(VISIBLE);
        emptyView.setVisibility(INVISIBLE);
    }


    //***************************************************************************************************************
    //*********************************************  通用操作入口  **********************************************************************
    //***************************************************************************************************************

    public RecyclerView getRecycleView() {
        // Callers set the adapter and layout manager on this inner list; the wrapper itself
        // forwards only item decorations.
        return recyclerView;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }


    //***************************************************************************************************************
    //*********************************************个性化设置接口***********************************************************************
    //***************************************************************************************************************
    public void setMessageViewClickListener(OnClickListener clickListener) {
        // The listener sits on the message view, so it only gets taps while that view is visible,
        // such as in the click-to-refresh error state.
        this.emptyView.setOnClickListener(clickListener);
    }
}
