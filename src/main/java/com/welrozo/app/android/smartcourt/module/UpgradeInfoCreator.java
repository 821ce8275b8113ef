/*
 * Lets Android rebuild UpgradeInfo objects and typed arrays from a Parcel; the fields are read
 * back by UpgradeInfo's own Parcel constructor.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UpgradeInfo from a Parcel (its CREATOR).
 */
public class UpgradeInfoCreator implements Parcelable.Creator<UpgradeInfo> {

    @Override
    public UpgradeInfo createFromParcel(Parcel source) {
        return new UpgradeInfo(source);
    }

    @Override
    public UpgradeInfo[] newArray(int size) {
        return new UpgradeInfo[size];
    }
}
