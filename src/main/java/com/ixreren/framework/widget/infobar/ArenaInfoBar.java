/*
 * Builds a bar from an inflated layout with a top line, left and right text, and a bottom line.
 * The constructor inflates the layout into the FrameLayout itself, reads styled attributes into
 * fields and then looks up the child views. The stored values reach the views only in
 * onAttachedToWindow. Taps on each text and on the rest of the bar go to one
 * OnInfoBarClickListener.
 */
package com.ixreren.framework.widget.infobar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixreren.framework.R;

/**
 * 场馆信息条
 *
 */
public class ArenaInfoBar extends FrameLayout {

    /**
     * Found by id in initViews. onAttachedToWindow uses them directly, so the layout must contain
     * all four ids.
     */
    private View topLineView;
    private TextView leftTextView;
    private TextView rightTextView;
    private View bottomLineView;

    /**
     * Written only in readAttributes and re-applied on every attach, so each attach restores the
     * XML values.
     */
    private int topLineColor;
    private int bottomLineColor;
    /**
     * Passed straight to setVisibility, so XML values must be View.VISIBLE, INVISIBLE or GONE; the
     * default is VISIBLE.
     */
    private int topLineVisibility;
    private int bottomLineVisibility;
    private String leftText;
    private String rightText;

    /**
     * Resource ids; 0, the default when the attribute is absent, makes onAttachedToWindow skip
     * that step.
     */
    @DrawableRes
    private int leftTextDrawable;
    @DrawableRes
    private int rightTextDrawable;
    private int leftTextAppearance;
    private int rightTextAppearance;

    private OnInfoBarClickListener clickListener;

    public ArenaInfoBar(Context context) {
        this(context, null);
    }

    public ArenaInfoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArenaInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // The order is inflate, read attributes, look up views. The lookup needs the inflated
        // children, and nothing is applied to them until attach.
        super(context, attrs, defStyleAttr);

        // View is embedded as itself
        LayoutInflater.from(context).inflate(R.layout.view_info_bar, this);

        // Read attributes
        readAttributes(context, attrs);

        // Set up views;
        initViews();
    }

    private void initViews() {
        topLineView = findViewById(R.id.view_info_bar_top_line);
        leftTextView = (TextView) findViewById(R.id.view_info_bar_left_text);
        rightTextView = (TextView) findViewById(R.id.view_info_bar_right_text);
        bottomLineView = findViewById(R.id.view_info_bar_bottom_line);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArenaInfoBar);

        try {
            topLineColor = ta.getColor(R.styleable.ArenaInfoBar_topLineColor, Color.BLACK);
            bottomLineColor = ta.getColor(R.styleable.ArenaInfoBar_bottomLineColor, Color.BLACK);
            topLineVisibility = ta.getInt(R.styleable.ArenaInfoBar_topLineVisibility, VISIBLE);
            bottomLineVisibility = ta.getInt(R.styleable.ArenaInfoBar_bottomLineVisibility, VISIBLE);
            // Null when the attribute is absent, in which case the text from the layout stays.
            leftText = ta.getString(R.styleable.ArenaInfoBar_leftText);
            rightText = ta.getString(R.styleable.ArenaInfoBar_rightText);
            leftTextDrawable = ta.getResourceId(R.styleable.ArenaInfoBar_leftTextDrawable, 0);
            rightTextDrawable = ta.getResourceId(R.styleable.ArenaInfoBar_rightTextDrawable, 0);
            leftTextAppearance = ta.getResourceId(R.styleable.ArenaInfoBar_leftTextAppearance, 0);
            rightTextAppearance = ta.getResourceId(R.styleable.ArenaInfoBar_rightTextAppearance, 0);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Installs three click handlers that forward to the given listener, and returns this for
     * chaining. A null listener still installs them, but they then do nothing. The texts handle
     * their own taps, so only taps elsewhere on the bar reach onContentClick.
     */
    public ArenaInfoBar setOnInfoBarClickListener(final OnInfoBarClickListener listener) {
        this.clickListener = listener;

        if (leftTextView != null) {
            leftTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check listener is null or not.
                    if (listener != null) {
                        listener.onLeftTextClick();
                    }
                }
            });
        }

        if (rightTextView != null) {
            rightTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check listener is null or not.
                    if (listener != null) {
                        listener.onRightTextClick();
                    }
                }
            });
        }

        // setOnClickListener also makes the bar itself clickable.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check listener is null or not.
                if (listener != null) {
                    listener.onContentClick();
                }
            }
        });

        return this;
    }

    /**
     * Text set in code before attaching is replaced whenever the matching XML text is non-empty.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // apply all attributes
        topLineView.setBackgroundColor(topLineColor);
        bottomLineView.setBackgroundColor(bottomLineColor);
        topLineView.setVisibility(topLineVisibility);
        bottomLineView.setVisibility(bottomLineVisibility);

        // Puts the drawable in the left slot at its intrinsic size; the zeros clear the other
        // three slots.
        if (leftTextDrawable != 0) {
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftTextDrawable, 0, 0, 0);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftTextView.setText(leftText);
        }

        if (rightTextDrawable != 0) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(rightTextDrawable, 0, 0, 0);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
        }

        // Applied last; it restyles the text, for example its size and color, but leaves the text
        // and drawables set above.
        if (leftTextAppearance != 0) {
            TextViewCompat.setTextAppearance(leftTextView, leftTextAppearance);
        }
        if (rightTextAppearance != 0) {
            TextViewCompat.setTextAppearance(rightTextView, rightTextAppearance);
        }
    }

    public interface OnInfoBarClickListener {

        /**
         * left text click listener
         * 左边一栏点击监听
         */
        void onLeftTextClick();

        /**
         * right text click listener
         * 右边一栏点击监听
         */
        void onRightTextClick();

        /**
         * content click listener
         * InfoBar整体区域的点击事件
         */
        void onContentClick();
    }

    /**
     * No-op versions of all three callbacks, so callers can override only the ones they need. As a
     * non-static inner class it needs an ArenaInfoBar instance to create.
     */
    public class SimpleOnInfoBarClickListener implements OnInfoBarClickListener {

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onContentClick() {

        }
    }
}
