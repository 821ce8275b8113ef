/*
 * Parcelable CREATOR for BasketballShowColumn: createFromParcel passes the Parcel to the
 * BasketballShowColumn(Parcel) constructor, and newArray returns an array of that size whose slots
 * are null.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BasketballShowColumn from a Parcel (its CREATOR).
 */
public class BasketballShowColumnCreator implements Parcelable.Creator<BasketballShowColumn> {

    @Override
    public BasketballShowColumn createFromParcel(Parcel source) {
        return new BasketballShowColumn(source);
    }

    @Override
    public BasketballShowColumn[] newArray(int size) {
        return new BasketballShowColumn[size];
    }
}
