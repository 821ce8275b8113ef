/*
 * Single-method callback that is handed one value of type Object.
 */
package com.ixreren.framework.widget.iosdatepicker;

public interface OnDismissListener {
    void onDismiss(Object o);
}
