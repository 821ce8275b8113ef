/*
 * Pairs a reason's content with its type, both strings, and parcels them for passing between
 * Android components.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundReasonItem implements Parcelable {

    public String content;
    /**
     * type is a string, not an int code, and is written and read as one.
     */
    public String type;

    public RefundReasonItem() {
    }

    protected RefundReasonItem(Parcel in) {
        // content is read before type, the order writeToParcel uses.
        content = in.readString();
        type = in.readString();
    }

    public static final Creator<RefundReasonItem> CREATOR = new Creator<RefundReasonItem>() {
        @Override
        public RefundReasonItem createFromParcel(Parcel in) {
            return new RefundReasonItem(in);
        }

        @Override
        public RefundReasonItem[] newArray(int size) {
            return new RefundReasonItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(type);
    }
}
