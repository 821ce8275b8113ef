/*
 * Fixes the view's width to the width of a sample string of wordSize characters, measured at a
 * chosen text size, so the same number of characters fits at any screen density. CutTextView then
 * cuts any longer text to that width. XML attributes choose the sample character, its count, the
 * measuring size, whether the width is a cap or exact, and an optional bundled font. initAttr
 * builds the paint and sample that onMeasure reads.
 */
package com.ixreren.arena.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.ixreren.arena.basketball.R;

/**
 * 用于不同手机分辨率下保持字体宽度一致
 */
public class FontWidthTextView extends CutTextView {

    /**
     * Sample length used when the wordSize attribute is missing.
     */
    final int DEFAULT_WORD_SIZE = 8;

    int wordSize;

    //用于计算文字宽度的字体大小
    int calTextSize;

    private boolean isZhCn = true;

    /**
     * True makes the computed width an upper bound (AT_MOST); false makes it the exact width.
     */
    private boolean at_most = false;

    StringBuilder sampleBuilder;
    Paint paint;
    static final int NONE_TTF = -1;

    public FontWidthTextView(Context context) {
        super(context);
    }

    public FontWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
    }

    public FontWidthTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(attrs);
    }

    private void initAttr(AttributeSet attrs) {
        // In the layout editor nothing is set up, so sampleBuilder stays null and onMeasure asks
        // for a width of 0.
        if (isInEditMode()) {return;}

        Typeface typefamily = null;
        if (attrs != null) {
            TypedArray typedArray =
                    getContext().obtainStyledAttributes(attrs, R.styleable.FontWidthTextView);
            // Falls back to the view's current text size when the attribute is absent.
            calTextSize = typedArray.getDimensionPixelSize(0, (int)this.getTextSize());
            wordSize = typedArray.getInteger(2, DEFAULT_WORD_SIZE);
            at_most = typedArray.getBoolean(3, false);
            isZhCn = typedArray.getBoolean(1, isZhCn);

            // Values 0 to 4 pick a font from assets; any other value, including the -1 default,
            // keeps the existing typeface.
            int ttf = typedArray.getInt(4, NONE_TTF);
            switch (ttf) {
                case 0:
                    typefamily = Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoCondensed-Regular.ttf");
                    break;
                case 1:
                    typefamily = Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoCondensed-Italic.ttf");
                    break;
                case 2:
                    typefamily = Typeface.createFromAsset(getContext().getAssets(), "fonts/miso.ttf");
                    break;
                case 3:
                    typefamily = Typeface.createFromAsset(getContext().getAssets(), "fonts/miso-bold.ttf");
                    break;
                case 4:
                    typefamily = Typeface.createFromAsset(getContext().getAssets(), "fonts/miso-light.ttf");
                    break;
            }

            typedArray.recycle();
        }

        paint = new Paint();
        paint.setTextSize(calTextSize);
        sampleBuilder = new StringBuilder();
        for (int i = 0;i < wordSize;i++) {
            sampleBuilder.append(isZhCn ? "字" : "0");
        }
        if (typefamily != null) {
            setTypeface(typefamily);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A null sample, as after the one-argument constructor or in edit mode, gives a width of
        // 0.
        int needWidth = sampleBuilder == null ? 0 :(int) paint.measureText(sampleBuilder.toString());

        widthMeasureSpec = at_most ? MeasureSpec.makeMeasureSpec(needWidth, MeasureSpec.AT_MOST) :
                MeasureSpec.makeMeasureSpec(needWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Does not rebuild the sample, so a new count takes effect only after a later setZhCn call.
     */
    public void setWordSize(int wordSize) {
        this.wordSize = wordSize;
    }

    public void setZhCn(boolean zhCn) {
        isZhCn = zhCn;
        sampleBuilder = new StringBuilder();
        for (int i = 0;i < wordSize;i++) {
            sampleBuilder.append(isZhCn ? "字" : "0");
        }
        paint = new Paint();
        // Later measurements use the view's current text size here, not calTextSize.
        paint.setTextSize(getTextSize());
    }
}
