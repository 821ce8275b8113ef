/*
 * Extends the truncating text view so that, when the text is cut and a key is set, the shortened
 * text is shown with that key highlighted through StringUtils.highlight.
 */
package com.ixreren.arena.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixreren.framework.util.StringUtils;

public class CutTextViewExt extends CutTextView {

	private String highLightKey;
	/**
	 * Stays 0 when setHighLightColor is never called.
	 */
	private int highLightColor;
	
	public CutTextViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CutTextViewExt(Context context) {
		super(context);
	}
	
	public void setHighLightColor(int color){
		this.highLightColor = color;
	}
	
	public void setHighLightKey(String highLightKey){
		this.highLightKey = highLightKey;
	}
	
	/**
	 * Called only on the truncation path, so text that already fits is shown without highlighting.
	 */
	@Override
	protected void onCutFinish(String str) {
		if(highLightKey != null) {
			setText(StringUtils.highlight(str, highLightKey, highLightColor));
		}
		else {
			super.onCutFinish(str);
		}
	}

	
}
