/*
 * Builds a horizontal row with a label and a read-only value TextView, configured from XML
 * attributes. The constructor keeps the Context for later style changes, reads the attributes into
 * fields, then creates both children from those fields. By default the label takes the free width
 * and the value wraps its content at the right end, with an optional arrow drawable after it.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.app.android.smartcourt.R;
import com.ixreren.framework.util.DeviceUtil;

public class HTInfoBar extends LinearLayout {

	private TextView lableView;
	private TextView valueView;

	private int lableStyle;
	private int valueStyle;

	private int lableIcon;

	private final static int defaultLableStyle = R.style.text_15_000000;
	private final static int defaultValueStyle = R.style.text_15_000000;
	private String lableText = "";
	private String valueText = "";

	/**
	 * Kept for setLabelStyle, because setTextAppearance here takes a Context.
	 */
	private Context context;

	private int arrowIcon = R.drawable.arrow_right;
	/**
	 * readAttributes replaces this with the attribute value, which defaults to true.
	 */
	private boolean showArrow = true;
	public HTInfoBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(HORIZONTAL);
		readAttributes(context, attrs);
		setupChild(context);
	}

	public HTInfoBar(Context context) {
		this(context, null);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.HTInfoBar);
		if (null != attrsArray) {
			this.lableText = attrsArray.getString(R.styleable.HTInfoBar_hib_lableText);
			this.valueText = attrsArray.getString(R.styleable.HTInfoBar_hib_valueText);
			this.lableStyle = attrsArray.getResourceId(R.styleable.HTInfoBar_hib_lableStyle, defaultLableStyle);
			this.valueStyle = attrsArray.getResourceId(R.styleable.HTInfoBar_hib_valueStyle, defaultValueStyle);

			// 0 means no label icon; setupChild checks for it.
			lableIcon = attrsArray.getResourceId(R.styleable.HTInfoBar_hib_lableIcon, 0);
			arrowIcon = attrsArray.getResourceId(R.styleable.HTInfoBar_hib_arrowIcon, arrowIcon);
			showArrow = attrsArray.getBoolean(R.styleable.HTInfoBar_hib_showArrow, true);
			
			attrsArray.recycle();
		}
	}

	private void setupChild(Context context) {
		// 构建Label
		LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
		// The label has width 0 and weight 1, so it absorbs all free space and pushes the value to
		// the right end.
		labelLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		lableView = new TextView(context);
		lableView.setGravity(Gravity.CENTER_VERTICAL);
		lableView.setTextAppearance(context, lableStyle);
		lableView.setText(this.lableText);

		if (lableIcon != 0) {
			// The icon gap is fixed at DeviceUtil.dpToPxValue(10.0F) and is not read from an
			// attribute.
			lableView.setCompoundDrawablePadding(DeviceUtil.dpToPxValue(10.0F));
			lableView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(lableIcon), null, null, null);
		}

		addView(lableView, labelLayout);
		
		// 构建Value
		LinearLayout.LayoutParams valueLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The value wraps its content, so a longer value leaves less width for the label.
		valueLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		valueView = new TextView(context);
		valueView.setGravity(Gravity.CENTER_VERTICAL);
		valueView.setTextAppearance(context, valueStyle);
		valueView.setText(this.valueText);

		if (showArrow)
			valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(arrowIcon), null);
		
		addView(valueView, valueLayout);
	}

	/**
	 * Replaces both layout params. The label wraps its text with a right margin of the given
	 * value, and the value gets weight 1 so it takes the remaining space, which reverses the
	 * default split. Gravity set earlier is dropped.
	 */
	public void setMarginLableToValue(int marginDp){
		LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		labelLayout.rightMargin = marginDp;
		lableView.setLayoutParams(labelLayout);
		
		LinearLayout.LayoutParams valueLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
		valueView.setLayoutParams(valueLayout);
	}
	
	/**
	 * Reapplies a text appearance style resource to the label, using the stored Context.
	 */
	public void setLabelStyle(int style){
		lableView.setTextAppearance(context, style);
	}
	
	public void setLableText(CharSequence text) {
		lableView.setText(text);
	}

	public TextView getmLableTv() {
		return lableView;
	}
	
	public TextView getmValueTv() {
			return valueView;
	}
	
	//label居上方
	public void setLableWidthAndInTop(int width){
		// 构建Label
		LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(
				width, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The label gets a fixed width and sits at the top of the bar, and its text loses vertical
		// centering.
		labelLayout.gravity = Gravity.TOP;
		lableView.setGravity(Gravity.LEFT);
	
		lableView.setLayoutParams(labelLayout);
	}
	
	
	public void setLableTextAndIcon(String lable_text, int iconId) {
		setLableText(lable_text);
		// An id of 0 or less keeps the current icon and changes only the text.
		if (iconId > 0) {
			lableView.setCompoundDrawablePadding(DeviceUtil.dpToPxValue(10.0F));
			lableView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(iconId), null, null, null);
		}
	}
	
	//重新设置label宽度
	public void setLableWidth(int width){
		// Fixed label width; the value switches to width 0 and weight 1, so it fills the rest
		// instead of wrapping at the right end.
		LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		labelLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		lableView.setLayoutParams(labelLayout);
		
		LinearLayout.LayoutParams valueLayout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
		valueLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		valueView.setLayoutParams(valueLayout);
		
	}
	
	public void setHasArrow(boolean hasArrow){
		// Only removes: false clears all of the value's compound drawables, and true adds nothing
		// back.
		if(!hasArrow)
			valueView.setCompoundDrawables(null, null, null, null);
	}

	public void setValueText(String text){
		valueView.setText(text);
	}
}
