/*
 * Builds a horizontal row with a label TextView and an editable HTDeleteEditText value, both
 * configured from XML attributes. The constructor reads every attribute into fields first and only
 * then creates the children, because setupChild reads those fields. The one-argument constructor
 * passes null attributes, so the typed-array defaults apply. The public setters act directly on
 * the two children, mostly by replacing their layout params.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.app.android.smartcourt.R;
import com.ixreren.framework.util.DeviceUtil;

public class HTEditInfoBar extends LinearLayout {

	private TextView lableView;
	private HTDeleteEditText valueView;

	private int lableStyle;
	private int valueStyle;
	
	//设置最大长度
	private int maxLength;
	//设置hint颜色
	private int hintColor;
	//设置字段前面的图标
	private int lableIcon;
	//设置字段距离图标间距
	private int lableDrawablePadding;
	private final int defaultLableStyle = R.style.text_15_000000;
	private final int defaultValueStyle = R.style.text_15_000000;
	
	private final int defaultMaxLength = 100;
	
	private String lableText = "";
	private String valueText = "";
	private String hint = "";

	/**
	 * Arrow drawable for the value's right side, which an attribute can override. readAttributes
	 * resets showArrow to false unless the attribute is set, so the arrow is hidden by default.
	 */
	private int arrowIcon = R.drawable.arrow_right;
	private boolean showArrow = true;

	public HTEditInfoBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		readAttributes(context, attrs);
		setupChild(context);
	}

	public HTEditInfoBar(Context context) {
		this(context, null);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray attrsArray = context.obtainStyledAttributes(attrs,
				R.styleable.HTEditInfoBar);
		if (null != attrsArray) {
			lableText = attrsArray.getString(R.styleable.HTEditInfoBar_heib_lableText);
			valueText = attrsArray.getString(R.styleable.HTEditInfoBar_heib_valueText);
			hint = attrsArray.getString(R.styleable.HTEditInfoBar_heib_hint);
			hintColor = attrsArray.getColor(R.styleable.HTEditInfoBar_heib_hintColor, Color.BLACK);
			
			lableStyle = attrsArray.getResourceId(
					R.styleable.HTEditInfoBar_heib_lableStyle, defaultLableStyle);
			valueStyle = attrsArray.getResourceId(
					R.styleable.HTEditInfoBar_heib_valueStyle, defaultValueStyle);

			lableIcon = attrsArray.getResourceId(
					R.styleable.HTEditInfoBar_heib_lableIcon, 0);
			arrowIcon = attrsArray.getResourceId(
					R.styleable.HTEditInfoBar_heib_arrowIcon, arrowIcon);
			showArrow = attrsArray.getBoolean(
					R.styleable.HTEditInfoBar_heib_showArrow, false);

			// -1 means no length limit; setupChild adds a LengthFilter only for other values, for
			// example 11 caps input at 11 characters.
			maxLength = attrsArray.getInt(
					R.styleable.HTEditInfoBar_heib_maxLength, -1);
			// getDimension returns pixels as a float, truncated here.
			lableDrawablePadding = (int)attrsArray.getDimension(
					R.styleable.HTEditInfoBar_heib_lableDrawablePadding, 0);
			
			attrsArray.recycle();
		}
	}

	private void setupChild(Context context) {
		// 构建Label
		LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		labelLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		lableView = new TextView(context);
		lableView.setGravity(Gravity.CENTER_VERTICAL);
		lableView.setTextAppearance(context, lableStyle);
		lableView.setText(lableText);

		// The icon is added only when an attribute supplied one; 0 is the default meaning none.
		if (lableIcon != 0) {
			lableView.setCompoundDrawablePadding(lableDrawablePadding);
			lableView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(lableIcon), 
					null, null, null);
		}

		addView(lableView, labelLayout);

		// 构建Value
		LinearLayout.LayoutParams valueLayout = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
		// Width 0 with weight 1 makes the value take all the width left after the label.
		valueLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		// Created without attributes, so its clear icon is the default resource. The arrow set
		// below is an ordinary right compound drawable and is not used as the clear icon.
		valueView = new HTDeleteEditText(context);
		valueView.setPadding(0, 0, 0, 0);
		valueView.setBackgroundResource(0);
		valueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		valueView.setTextAppearance(context, valueStyle);
		
		valueView.setText(valueText);
		//设置hint文字颜色
		valueView.setHintTextColor(hintColor);
		valueView.setHint(hint);
		//设置最大输入长度
		if(maxLength !=-1)
			valueView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
		
		if (showArrow)
			valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(arrowIcon), null);
		
		addView(valueView, valueLayout);
	}

	/**
	 * Replaces both layout params. The label wraps its text with a right margin of the given
	 * value, and the value wraps its content with weight 1 so it also takes the remaining space.
	 * Any gravity set earlier is dropped.
	 */
	public void setMarginLableToValue(int marginDp){
		LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		labelLayout.rightMargin = marginDp;
		lableView.setLayoutParams(labelLayout);
		
		LinearLayout.LayoutParams valueLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
		valueView.setLayoutParams(valueLayout);
	}
	
	public void setLableText(CharSequence text) {
		lableView.setText(text);
	}

	public TextView getmLableTv() {
		return lableView;
	}
	
	public HTDeleteEditText getmValueTv() {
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
			lableView.setCompoundDrawablePadding(lableDrawablePadding);
			lableView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(iconId), 
					null, null, null);
		}
	}
	
	//重新设置label宽度
	public void setLableWidth(int width){
		// Fixed label width; the value goes back to width 0 and weight 1 so it fills the rest.
		LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		labelLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		lableView.setLayoutParams(labelLayout);
		
		LinearLayout.LayoutParams valueLayout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
		valueLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		valueView.setLayoutParams(valueLayout);
		
	}
	
	public void setHasArrow(boolean hasArrow){
		// Only removes: false clears every compound drawable of the value, the arrow included,
		// while true changes nothing.
		if(!hasArrow)
			valueView.setCompoundDrawables(null, null, null, null);
	}

	public void setValueText(String text){
		valueView.setText(text);
	}
	
	public String getValue(){
		return valueView.getText().toString();
	}
	
	public void setHint(CharSequence text){
		valueView.setHint(text);
	}
}
