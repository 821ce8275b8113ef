/*
 * Holds one advertisement entry and passes it through a Parcel: id, name, type, time window,
 * platform, duration, image, target link and download link. The int constants list the codes that
 * adType and platformId are compared against.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告详情
 */

public class AdDetail implements Parcelable {

    // 启动页
    public static final int Type_start = 1;
    // 圈子 网页
    public static final int Type_internal = 2;
    // 外部链接
    public static final int Type_outer = 3;

    /**
     * The platform codes are 2 and 9, which are not consecutive, so test them by equality and not
     * by range.
     */
    public static final int Platform_app = 2;
    public static final int Platform_other = 9;
    public static final Creator<AdDetail> CREATOR = new Creator() {
        public AdDetail createFromParcel(Parcel source) {
            return new AdDetail(source);
        }

        public AdDetail[] newArray(int size) {
            return new AdDetail[size];
        }
    };
    public int platformId;
    public int adType;
    public int during;
    public String adName;
    public String imgUrl;

    public int id;
    public String endTime;
    public String startTime;
    public String adUrl;
    public String downLoadUrl;


    public AdDetail() {
    }

    /**
     * Reads in writeToParcel's order: id, name, type, then end time before start time, platform,
     * duration, and then the three URLs. Swapping the two times on one side only would exchange
     * them silently.
     */
    protected AdDetail(Parcel in) {
        this.id = in.readInt();
        this.adName = in.readString();
        this.adType = in.readInt();
        this.endTime = in.readString();
        this.startTime = in.readString();
        this.platformId = in.readInt();
        this.during = in.readInt();
        this.imgUrl = in.readString();
        this.adUrl = in.readString();
        this.downLoadUrl = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.adName);
        dest.writeInt(this.adType);
        dest.writeString(this.endTime);
        dest.writeString(this.startTime);
        dest.writeInt(this.platformId);
        dest.writeInt(this.during);
        dest.writeString(this.imgUrl);
        dest.writeString(this.adUrl);
        dest.writeString(this.downLoadUrl);
    }
}
