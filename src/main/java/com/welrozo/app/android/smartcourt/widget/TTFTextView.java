/*
 * A TextView whose setTypeface first loads the condensed Roboto font from the app's assets and
 * uses the typeface passed in only if that load returns null.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TTFTextView extends TextView{

    public TTFTextView(Context context) {
        super(context);
    }

    public TTFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTFTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // The asset is read again on every call, and tf is ignored whenever the load succeeds.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        if(typeface != null){
            super.setTypeface(typeface);
        }else{
            super.setTypeface(tf);
        }
    }
}
