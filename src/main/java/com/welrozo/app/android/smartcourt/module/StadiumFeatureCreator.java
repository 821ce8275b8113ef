/*
 * Lets Android rebuild the nested Stadium.StadiumFeature type from a Parcel; the whole Parcel goes
 * to its constructor, which reads the fields back.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Stadium.StadiumFeature from a Parcel (its CREATOR).
 */
public class StadiumFeatureCreator implements Parcelable.Creator<Stadium.StadiumFeature> {

    @Override
    public Stadium.StadiumFeature createFromParcel(Parcel source) {
        return new Stadium.StadiumFeature(source);
    }

    @Override
    public Stadium.StadiumFeature[] newArray(int size) {
        // Only allocates; every slot stays null until the caller fills it.
        return new Stadium.StadiumFeature[size];
    }
}
