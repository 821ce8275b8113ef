/*
 * Describes one statistics column by an English key name, a Chinese key name and an int show flag.
 * These are parcelled in that order: two strings, then the int.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

public class BasketballShowColumn implements Parcelable {

    public String keyEnName;
    public String keyCnName;
    /**
     * Defaults to 0, which isShown treats as hidden.
     */
    public int show = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyEnName);
        dest.writeString(this.keyCnName);
        dest.writeInt(this.show);
    }

    public BasketballShowColumn() {
        super();
    }


    public BasketballShowColumn(String keyEnName, String keyCnName, int show) {
        this.keyEnName = keyEnName;
        this.keyCnName = keyCnName;
        this.show = show;
    }

    /**
     * Reads in the same order as writeToParcel.
     */
    protected BasketballShowColumn(Parcel in) {
        this.keyEnName = in.readString();
        this.keyCnName = in.readString();
        this.show = in.readInt();
    }

    public static final Creator<BasketballShowColumn> CREATOR = new BasketballShowColumnCreator();

    /**
     * Only 1 counts as shown; 0, 2 and negative values all return false.
     */
    public boolean isShown() {
        return show == 1;
    }
}
