/*
 * Set on each wheel in CityWheelOptions; receives the newly selected item index.
 */
package com.ixreren.framework.widget.iosdatepicker;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
