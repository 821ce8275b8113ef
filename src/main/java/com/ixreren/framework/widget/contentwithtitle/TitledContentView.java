/*
 * A LinearLayout that inflates a title row above a content frame and leaves filling that frame to
 * subclasses through initContent, which runs at the end of every constructor. The title text and a
 * right-side arrow drawable come from XML attributes or from the String constructor.
 * setTitleClickable ties them together: turning it on forwards clicks to the registered
 * OnLayoutClickListener and restores the stored arrow, and turning it off clears both.
 */
package com.ixreren.framework.widget.contentwithtitle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreren.framework.R;

public abstract class TitledContentView extends LinearLayout {

    private static String TAG = "TitledContentView";

    protected LinearLayout titleParent;
    protected TextView titleView;
    protected TextView countView;
    protected FrameLayout contentContainer;

    protected String titleName = "";
    /**
     * Resource id of the arrow shown when the title is clickable; it stays 0 for views built with
     * the String constructor until setArrowDrawables sets it, so no arrow appears before then.
     */
    private int rightDrawableResId;

    protected OnLayoutClickListener onLayoutClickListener;

    public interface OnLayoutClickListener {
        void onTitleClick();

        void onArrowClick();
    }

    public TitledContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes must be read before initView, because initView copies titleName into the
        // title view.
        readAttributes(context, attrs);
        initView();
    }

    public TitledContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView();
    }

    public TitledContentView(Context context, String title) {
        super(context);
        titleName = title;
        initView();
    }

    /**
     * Gather attributes from xml attributes set
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        if (attrs == null) {
            return;
        }

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitledContentView);
        // TypedArray.getString yields null when the attribute is absent, which replaces the ""
        // default.
        titleName = a.getString(R.styleable.TitledContentView_title_name);
        rightDrawableResId = a.getResourceId(R.styleable.TitledContentView_right_drawable, 0);

        a.recycle();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_content_with_title, this);
        titleParent = (LinearLayout) findViewById(R.id.title_parent);
        titleView = (TextView) findViewById(R.id.title);
        // The view under iv_arrow holds both the count text and the arrow drawable.
        countView = (TextView) findViewById(R.id.iv_arrow);
        contentContainer = (FrameLayout) findViewById(R.id.content_container);

        titleView.setText(titleName);

        // This runs inside the constructor chain, so a subclass's own field initializers have not
        // run yet when initContent executes; only the views above are ready.
        initContent();
    }

    /**
     * 设置内容部分
     */
    public abstract void initContent();

    public void setArrowDrawables(int left, int top, int right, int bottom) {
        // Only the right id is kept. For example, setArrowDrawables(a, b, c, d) followed by
        // setTitleClickable(true) leaves just c on the right.
        rightDrawableResId = right;
        countView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setCountView(String count) {
        countView.setText(count);
    }

    public void setOnLayoutClickListener(OnLayoutClickListener onLayoutClickListener) {
        this.onLayoutClickListener = onLayoutClickListener;
    }

    public void setTitleClickable(boolean titleClickable) {
        titleParent.setClickable(titleClickable);

        // The listener field is read at click time, so a listener registered after this call is
        // still reached.
        if(titleClickable) {
            titleParent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLayoutClickListener != null) {
                        onLayoutClickListener.onTitleClick();
                    }
                }
            });
            countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawableResId, 0);
        } else {
            countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//隐藏箭头
            titleParent.setOnClickListener(null);
        }
    }
}
