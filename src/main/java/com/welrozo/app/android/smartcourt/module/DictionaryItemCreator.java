/*
 * Parcelable CREATOR for DictionaryItem: createFromParcel passes the Parcel to the
 * DictionaryItem(Parcel) constructor; newArray returns an array of that size whose slots are null.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DictionaryItem from a Parcel (its CREATOR).
 */
public class DictionaryItemCreator implements Parcelable.Creator<DictionaryItem> {

    @Override
    public DictionaryItem createFromParcel(Parcel source) {
        return new DictionaryItem(source);
    }

    @Override
    public DictionaryItem[] newArray(int size) {
        return new DictionaryItem[size];
    }
}
