/*
 * Builds, entirely in code, a full-screen dimmed overlay that shows a guide image above a bind
 * button anchored to the bottom, and hides itself when tapped. The constructor fixes the button
 * height and then initView lays out the children. The image is placed ABOVE the button by id, so
 * the button gets its id before the image's rules are added. The public setters later change the
 * image, the button's margins and size, or its background.
 */
package com.ixreren.arena.ui.game.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.ViewIdGenerator;

public class BindUserGuideView extends RelativeLayout implements View.OnClickListener {
    private final int matchParent;
    private LinearLayout bindButtonLayout;
    private ImageView guideImageView;
    /**
     * Fixed at 50 dp converted to pixels and used as the button's initial height until
     * setButtonSize replaces it.
     */
    private final int buttonHeight;
    private View overlayView;

    public BindUserGuideView(Context context) {
        // Passes null attributes so that instances made in code and inflated instances go through
        // the same setup.
        this(context, null);
    }

    public BindUserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
        buttonHeight = DeviceUtil.dpToPxValue(50);

        initView();
    }

    private void initView() {
        // The root is clickable and no child registers a listener, so a tap anywhere, including on
        // the bind button, reaches onClick and dismisses the overlay.
        setOnClickListener(this);

        setLayoutParams(new RelativeLayout.LayoutParams(matchParent, matchParent));
        setBackgroundColor(getResources().getColor(R.color.color_000000_a60));

        bindButtonLayout = new LinearLayout(getContext());
        LayoutParams bindButtonLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
        bindButtonLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        bindButtonLayout.setLayoutParams(bindButtonLayoutParams);
        bindButtonLayout.setGravity(Gravity.CENTER);
        bindButtonLayout.setBackgroundResource(R.drawable.shape_positive_button_bg2);
        // A fresh id is needed because the guide image's ABOVE rule refers to this view by id;
        // without it the rule would have no anchor.
        bindButtonLayout.setId(ViewIdGenerator.generateViewId());
        addView(bindButtonLayout);

        TextView bindButton = new TextView(getContext());
        LinearLayout.LayoutParams bindButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bindButtonParams.gravity = Gravity.CENTER;
        bindButton.setLayoutParams(bindButtonParams);
        bindButton.setGravity(Gravity.CENTER);
        bindButton.setText(getContext().getString(R.string.bind));
        bindButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_bind_white, 0, 0, 0);
        bindButton.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.x20));
        bindButton.setTextColor(getResources().getColor(R.color.white));
        // The dimension is already in pixels, so the unit must be PX; the default SP unit would
        // scale it a second time.
        bindButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_16));
        bindButtonLayout.addView(bindButton);

        guideImageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.x20);
        // Places the image directly over the button, with the bottom margin set above as the gap
        // between them.
        layoutParams.addRule(RelativeLayout.ABOVE, bindButtonLayout.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        guideImageView.setLayoutParams(layoutParams);
        guideImageView.setImageResource(R.drawable.guide_bind_in_game);
        addView(guideImageView);
    }

    /**
     * rightMargin is taken in dp and converted to pixels, unlike setButtonMargins, whose values go
     * in as raw pixels; reassigning the params applies the change on the next layout pass.
     */
    public void setGuideImage(int imageRes, int rightMargin){
        if (guideImageView != null){
            LayoutParams layoutParams = (LayoutParams) guideImageView.getLayoutParams();
            layoutParams.rightMargin = DeviceUtil.dpToPxValue(rightMargin);
            guideImageView.setLayoutParams(layoutParams);
            guideImageView.setImageResource(imageRes);
        }
    }

    public void setButtonMargins(int left, int top, int right, int bottom){
        LayoutParams layoutParams = (LayoutParams) bindButtonLayout.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        bindButtonLayout.setLayoutParams(layoutParams);
    }

    /**
     * Width and height are raw pixels or layout constants such as MATCH_PARENT; they replace the
     * 50 dp height set at construction.
     */
    public void setButtonSize(int width, int height){
        ViewGroup.LayoutParams layoutParams = bindButtonLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        bindButtonLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Hides the overlay without removing it, so it keeps its place in the hierarchy and can be
        // shown again through setVisibility.
        setVisibility(View.GONE);
    }

    /**
     * Takes a drawable resource id; only the background changes, and the button keeps its text and
     * icon.
     */
    public void setFakeBtnBackground(int bg) {
        if (bindButtonLayout != null) {
            bindButtonLayout.setBackgroundResource(bg);
        }
    }
}
