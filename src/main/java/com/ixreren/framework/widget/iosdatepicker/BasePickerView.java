/*
 * Inflates a full-size picker layout for a parent ViewGroup, with a content container pinned to
 * the bottom where subclasses add their views, and show attaches it. The constructor calls
 * initView, initListeners and initData in that order, so overrides run before a subclass's own
 * field initializers and constructor body.
 */
package com.ixreren.framework.widget.iosdatepicker;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixreren.framework.R;

public class BasePickerView {

    private Context context;
    /**
     * Full width, content height, bottom gravity.
     */
    private final FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    private int gravity = Gravity.BOTTOM;//设置View在窗口中的位置

    protected ViewGroup parentView; //根容器
    protected ViewGroup contentContainer;
    private ViewGroup pickerView; //dialog的布局对象

    /**
     * 添加布局进入根布局
     */
    private void addToParent(View layout) {
        parentView.addView(layout);
    }

    /**
     * 通过id在contentContainer内寻找控件
     */
    public View findContentViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public BasePickerView(Context context, ViewGroup parentView) {
        this.context = context;
        this.parentView = parentView;

        initView();
        initListeners();
        initData();
    }

    /**
     * view的初始化
     */
    protected void initView() {
        // parentView only supplies layout params here; attaching waits for show.
        pickerView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.layout_basepickerview, parentView, false);
        pickerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = (ViewGroup) pickerView.findViewById(R.id.content_container);
        contentContainer.setLayoutParams(contentLayoutParams);
    }

    /**
     * 监听事件
     */
    protected void initListeners() {

    }

    /**
     * 初始化资源数据
     */
    protected void initData() {
    }

    /**
     * 显示pickerView
     */
    public void show() {
        // Adds the same view each time; a view that already has a parent cannot be added again, so
        // call this once.
        addToParent(pickerView);
    }
}
