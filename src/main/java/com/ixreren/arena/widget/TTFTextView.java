/*
 * Text view that applies one of three bundled font files, chosen by an integer from its XML
 * attribute or by a direct call. The attribute is read once in the constructors. setTypeface(int)
 * can be called later to switch fonts, and a value with no matching font leaves the current
 * typeface in place.
 */
package com.ixreren.arena.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ixreren.arena.basketball.R;

public class TTFTextView extends AppCompatTextView {

    public TTFTextView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public TTFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public TTFTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Skipped in the layout editor preview and when the view is created from code without
        // attributes, so no asset font is loaded in those cases.
        if (isInEditMode() || attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TTFTextView);
        // Index 0 is the first attribute of the TTFTextView styleable. The default of 0 matches no
        // case, which leaves the typeface unchanged.
        int textFont = typedArray.getInt(0, 0);
        setTypeface(textFont);
        typedArray.recycle();
    }

    /**
     * Overload that takes a style code: 2, 3 and 4 select the regular, bold and light font files.
     * Each call loads the font from assets again.
     */
    public void setTypeface(int style) {

        Typeface tf = null;
        // createFromAsset throws a RuntimeException when the asset cannot be loaded. The exception
        // is swallowed and tf stays null, so the previous typeface is kept.
        try {
            switch (style) {
                case 2://正常
                    tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/miso.ttf");
                    break;
                case 3://粗
                    tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/miso-bold.ttf");
                    break;
                case 4://细
                    tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/miso-light.ttf");
                    break;
            }
        } catch (RuntimeException ignored) {
        }
        if (tf != null) {
            // This calls the framework's setTypeface(Typeface), not the int overload above.
            setTypeface(tf);
        }
    }

}
