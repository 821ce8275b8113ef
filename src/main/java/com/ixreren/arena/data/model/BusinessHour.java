/*
 * Holds the opening and closing time for one day and passes it through an Android Parcel in the
 * order whatDay, startTime, endTime.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessHour implements Parcelable {
    /**
     * 星期一，星期二...
     *
     */
    public String whatDay = "";
    /**
     * 营业开始时间，格式如：00:00
     */
    public String startTime = "";
    /**
     * 营业结束时间，格式如：00:00
     */
    public String endTime = "";

    public BusinessHour() {
    }

    /**
     * Overwrites the empty-string defaults with whatever was parcelled, so a field written as null
     * reads back as null rather than "".
     */
    protected BusinessHour(Parcel in) {
        whatDay = in.readString();
        startTime = in.readString();
        endTime = in.readString();
    }

    public static final Creator<BusinessHour> CREATOR = new Creator<BusinessHour>() {
        @Override
        public BusinessHour createFromParcel(Parcel in) {
            return new BusinessHour(in);
        }

        @Override
        public BusinessHour[] newArray(int size) {
            return new BusinessHour[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(whatDay);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }
}
