/*
 * A subclass that only renames: switchOn and isSwithOn forward to setChecked and isChecked, and
 * setOnChangeListener wraps a listener of this package's type into the parent's type, so callers
 * use only this class.
 */
package com.ixreren.arena.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The on/off switch of the settings and the stadium filter: the image switch of
 * smartcourt.widget.SwitchButton, with this package's names.
 */
public class SwitchButton extends com.welrozo.app.android.smartcourt.widget.SwitchButton {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the state without telling the listener. */
    public void switchOn(boolean on) {
        setChecked(on);
    }

    public boolean isSwithOn() {
        return isChecked();
    }

    public void setOnChangeListener(final OnChangeListener listener) {
        // A null listener is passed on as null, clearing the parent's listener instead of wrapping
        // null.
        super.setOnChangeListener(listener == null ? null
                : new com.welrozo.app.android.smartcourt.widget.SwitchButton.OnChangeListener() {
                    @Override
                    public void onChanged(com.welrozo.app.android.smartcourt.widget.SwitchButton switchButton,
                                          boolean isChecked) {
                        // Hands over this subclass instance rather than the parent-typed argument,
                        // so listeners receive this package's SwitchButton type.
                        listener.onChanged(SwitchButton.this, isChecked);
                    }
                });
    }

    public interface OnChangeListener {
        void onChanged(SwitchButton switchButton, boolean isChecked);
    }
}
