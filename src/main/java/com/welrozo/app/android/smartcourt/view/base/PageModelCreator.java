/*
 * Lets Android rebuild a PageExchangeDataModel when one screen hands it to the next; the Parcel
 * goes whole to the model's constructor, which reads back what the model wrote.
 */
package com.welrozo.app.android.smartcourt.view.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PageExchangeDataModel from a Parcel (its CREATOR).
 */
public class PageModelCreator implements Parcelable.Creator<PageExchangeDataModel> {

    @Override
    public PageExchangeDataModel createFromParcel(Parcel source) {
        return new PageExchangeDataModel(source);
    }

    @Override
    public PageExchangeDataModel[] newArray(int size) {
        return new PageExchangeDataModel[size];
    }
}
