/*
 * A TextView that shows an empty-state message built from three string resources, with the middle
 * piece styled as a link and made tappable. Every constructor runs initText, so the text is ready
 * however the view is created. A ClickableSpan can be stored later through setClickableSpan.
 */
package com.welrozo.app.android.smartcourt.view.my.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welrozo.app.android.smartcourt.R;

public class HTMyInfoEmptyTextView extends TextView {

	
	ClickableSpan clickableSpan;
	
	public HTMyInfoEmptyTextView(Context context) {
		super(context);
		initText(context);
	}

	public HTMyInfoEmptyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText(context);
	}
	
	public HTMyInfoEmptyTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initText(context);
	}
	
	private void initText(Context context) {
		String prefix = getResources().getString(R.string.my_info_empty_str1);
		String linkText = getResources().getString(R.string.my_info_empty_str2);
		String suffix = getResources().getString(R.string.my_info_empty_str3);
		
        SpannableString ss = new SpannableString(prefix + linkText + suffix);  
        // The span covers exactly linkText: it starts at prefix's length and ends after linkText.
        // With lengths 3 and 4 the range is [3, 7).
        ss.setSpan(new MyInfoEmptyClickableSpan(this), prefix.length(), prefix.length() + linkText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        
        // The appearance span covers the same range, so the tappable part also looks like a link.
        // INCLUSIVE_EXCLUSIVE means text inserted at the start joins the span, but text added at
        // its end does not.
        ss.setSpan(new TextAppearanceSpan(context, R.style.text_link) , prefix.length(), prefix.length() + linkText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  

        setText(ss);
        
        // Without LinkMovementMethod, a TextView does not pass touches to a ClickableSpan, so the
        // link part would not respond to taps.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        
	}
	
	
	public void setClickableSpan(ClickableSpan clickableSpan) {
		this.clickableSpan = clickableSpan; 
	}

}
