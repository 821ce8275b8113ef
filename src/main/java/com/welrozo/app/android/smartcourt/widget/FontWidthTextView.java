/*
 * Forces the view's width to the pixel width of a sample string made of charCount copies of one
 * character, drawn at a configured text size, so the width does not depend on the view's own text.
 * The attributes are read once at construction into a private Paint. onMeasure passes that width
 * as EXACTLY and the height spec unchanged.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.welrozo.app.android.smartcourt.R;

public class FontWidthTextView extends CutTextView{
	
	int textSize;
	int charCount;
	StringBuilder sampleText;
	Paint paint ;
	final int defaultCount = 8;
	
	public FontWidthTextView(Context context) {
		super(context);
		initAttributes(null);
	}
	
	public FontWidthTextView(Context context,AttributeSet attrs){
		super(context,attrs);
		initAttributes(attrs);
	}

	public FontWidthTextView(Context context, AttributeSet attrs, int style) {
		super(context, attrs,style);
		initAttributes(attrs);
	}
	
	private void initAttributes(AttributeSet attSet){
		// Without attributes, textSize and charCount stay 0, so the sample is empty and the forced
		// width is 0.
		if (attSet != null) {
	        TypedArray attrArray = getContext().obtainStyledAttributes(attSet, R.styleable.FontWidthTextView);
	        textSize =  attrArray.getDimensionPixelSize(R.styleable.FontWidthTextView_fwt_calTextSize, (int)getTextSize());
	        charCount = attrArray.getInteger(R.styleable.FontWidthTextView_fwt_wordSize, defaultCount);
	        attrArray.recycle();
		}
		paint = new Paint();
		paint.setTextSize(textSize);
		sampleText = new StringBuilder();
		for(int i = 0; i < charCount; i++)
			sampleText.append("字");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measureText returns a float that is truncated; for example, 8 characters of 15.5 px each
		// give 124.
		int width = (int)paint.measureText(sampleText.toString());
		int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		super.onMeasure(newWidthMeasureSpec, heightMeasureSpec);
	}
	
	
}
