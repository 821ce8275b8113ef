/*
 * The setters clamp or store a value and invalidate, and onDraw repaints from the fields alone.
 * onDraw fits the ring inside the padding, draws the grey remaining arc and then the red finished
 * arc from the top, and centres the number with its suffix. Stroke width and text size are fixed
 * in the constructor from the display metrics.
 */
package com.ixreren.arena.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100) and shows it as text in
 * the middle, followed by a suffix such as "%".
 */
public class DonutProgress extends View {

    /**
     * Full scale of progress; the arc sweeps 360 * progress / MAX degrees.
     */
    private static final int MAX = 100;

    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;
    private String suffixText = "%";

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        // 8 dp converted by hand: at density 3 the stroke is 24 px.
        unfinishedPaint.setStrokeWidth(8 * density);
        unfinishedPaint.setColor(Color.rgb(0xe5, 0xe5, 0xe5));
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(8 * density);
        finishedPaint.setColor(Color.rgb(0xff, 0x50, 0x50));
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        // scaledDensity also follows the user's font size setting, so the text grows with it while
        // the ring stroke does not.
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half the width keeps it inside the
        // view. With a 24 px stroke the path sits 12 px inside the padding.
        float inset = finishedPaint.getStrokeWidth() / 2;
        ring.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // The float literal makes the division fractional: progress 25 gives 90 degrees, and 33
        // gives 118.8 instead of a truncated value.
        float sweep = 360f * progress / MAX;
        // drawArc counts 0 degrees at three o'clock, so -90 is the top. At progress 25 the grey
        // part starts at 0 and sweeps the remaining 270 degrees back to the top.
        canvas.drawArc(ring, -90 + sweep, 360 - sweep, false, unfinishedPaint);
        canvas.drawArc(ring, -90, sweep, false, finishedPaint);
        // A null suffix shows the bare number.
        String text = progress + (suffixText == null ? "" : suffixText);
        // ascent is negative and descent positive, so subtracting their half-sum moves the
        // baseline down until the glyphs' middle sits on the ring's centre.
        float y = ring.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, ring.centerX(), y, textPaint);
    }
}
