/*
 * Adds a clear button to an EditText. The right compound drawable, or a default icon when none is
 * set, is drawn by hand inside a widened right padding while the field is focused and holds
 * non-blank text. A tap released over that padding clears the text. onTextChanged grows or
 * restores the right padding as text appears or disappears, and forwards each change to an
 * optional TextWatcherExternal.
 */
package com.ixreren.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ixreren.framework.R;

/**
 * EditText that shows a delete icon on the right which clears the text when tapped.
 */

public class HTDeleteEditText extends EditText {

    private Drawable deleteDrawable;
    /**
     * Right padding as set at construction, restored when the text becomes empty.
     */
    private int rightPadding;
    /**
     * False while the super constructor runs, so text set from XML there skips the padding work
     * before deleteDrawable and rightPadding exist.
     */
    private boolean ready;
    private TextWatcherExternal watcher;

    public HTDeleteEditText(Context context) {
        this(context, null);
    }

    public HTDeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null) {
            drawables[0].setBounds(0, 0, 30, 30);
        }

        rightPadding = this.getPaddingRight();
        if (drawables != null && drawables.length == 4) {

            deleteDrawable = drawables[2];
            if (deleteDrawable != null) {
                // The right drawable is removed from the compound drawables so TextView does not
                // draw it; drawDeleteIcon draws it instead.
                setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);

            } else {
                deleteDrawable = getResources().getDrawable(R.drawable.ic_input_delete);
                deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
            }
        }
        ready = true;
    }


    private void drawDeleteIcon(Canvas canvas) {
        int h, w;
        // The icon is centred vertically and starts where the right padding begins; the drawing
        // rect includes the scroll offset, so the icon stays put when long text scrolls. Example:
        // visible right edge 300 and padding 10 + icon 40 = 50 put the icon at 250 to 290.
        h = (getMeasuredHeight() - deleteDrawable.getIntrinsicHeight()) / 2;
        Rect bounds = new Rect();
        getDrawingRect(bounds);
        w = bounds.right - getPaddingRight();
        canvas.save();
        canvas.translate(w, h);
        deleteDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (hasFocus() && (getText().toString().trim().length() > 0) && deleteDrawable != null) {
            drawDeleteIcon(canvas);
        }
    }


    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (ready) {
            if (text.length() > 0 && deleteDrawable != null) {
                int width = deleteDrawable.getIntrinsicWidth();
                // Widening the padding by the icon width keeps text from running under the icon.
                this.setPadding(this.getPaddingLeft(), getPaddingTop(), width + rightPadding, this.getPaddingBottom());
            } else {
                this.setPadding(this.getPaddingLeft(), getPaddingTop(), rightPadding, this.getPaddingBottom());
            }

            if (watcher != null) {
                watcher.onTextChanged(text, start, lengthBefore, lengthAfter);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the icon is shown, touches on the right padding, which includes the icon area, are
        // all consumed so the cursor does not move. The text is cleared only on ACTION_UP.
        if (deleteDrawable == null || !hasFocus() || getText().toString().trim().length() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        boolean inRightPadding = event.getX() > (getWidth() - getPaddingRight());

        if (inRightPadding) {
            if (MotionEvent.ACTION_UP == action) {
                // Clearing the text runs onTextChanged again, which restores the right padding and
                // notifies the external watcher.
                this.setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setWatcherExternal(TextWatcherExternal watcher) {
        this.watcher = watcher;
    }

    public interface TextWatcherExternal {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

}
