/*
 * Pairs keyEnName with keyCnName and a show flag, and parcels the three in that order.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BasketballShowColumn implements Parcelable {

    public static final Creator<BasketballShowColumn> CREATOR = new Creator() {
        public BasketballShowColumn createFromParcel(Parcel source) {
            return new BasketballShowColumn(source);
        }

        public BasketballShowColumn[] newArray(int size) {
            return new BasketballShowColumn[size];
        }
    };
    public String keyCnName;
    public String keyEnName;
    public int show;

    public BasketballShowColumn() {

    }

    protected BasketballShowColumn(Parcel in) {
        this.keyEnName = in.readString();
        this.keyCnName = in.readString();
        this.show = in.readInt();

    }

    /**
     * Builds a column directly; passing 1 as show makes isShown return true.
     */
    public BasketballShowColumn(String keyEnName, String keyCnName, int show) {
        this.keyEnName = keyEnName;
        this.keyCnName = keyCnName;
        this.show = show;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Only a show value of exactly 1 counts as shown; 0, 2 and -1 all return false.
     */
    public boolean isShown() {
        return show == 1;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyEnName);
        dest.writeString(this.keyCnName);
        dest.writeInt(this.show);
    }
}
