/*
 * Lets Android rebuild VisitRecord objects and typed arrays from a Parcel; the fields are read
 * back by VisitRecord's own Parcel constructor.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a VisitRecord from a Parcel (its CREATOR).
 */
public class VisitRecordCreator implements Parcelable.Creator<VisitRecord> {

    @Override
    public VisitRecord createFromParcel(Parcel source) {
        return new VisitRecord(source);
    }

    @Override
    public VisitRecord[] newArray(int size) {
        return new VisitRecord[size];
    }
}
