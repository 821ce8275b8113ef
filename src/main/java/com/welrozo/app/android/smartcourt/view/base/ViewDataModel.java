package com.welrozo.app.android.smartcourt.view.base;

/**
 * The data of a screen that PageExchangeDataModel hands to the next screen by key.
 */
public interface ViewDataModel {
}
