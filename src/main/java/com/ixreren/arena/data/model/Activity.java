/*
 * Carries one activity listing between Android components as a Parcel: name, picture, counts,
 * dates, rule and content text, award link, status, remaining days and two type codes. Int
 * constants name three status codes and two type codes. CREATOR rebuilds objects through the
 * Parcel constructor.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Activity implements Parcelable {

    /**
     * These are the same three values, 1, 2 and 3, that Banner declares under its own status
     * names.
     */
    public static final int STATUS_NOT_START = 1;
    public static final int STATUS_ING = 2;
    public static final int STATUS_END = 3;

    // 挑战活动
    public static final int TYPE_CHALLENGE = 1003;
    //晒图
    public static final int TYPE_PICTURE = 1006;

    /**
     * Android finds this field by the name CREATOR to unparcel single objects and arrays.
     */
    public static final Creator<Activity> CREATOR = new Creator() {
        public Activity createFromParcel(Parcel source) {
            return new Activity(source);
        }

        public Activity[] newArray(int size) {
            return new Activity[size];
        }
    };
    /**
     * The fields are public and have no accessors or checks. Until they are set or read from a
     * parcel, ints stay 0 and strings stay null.
     */
    public String activeAwardsUrl;
    public int bannerActiveStatus;
    public String activeContentDesc;
    public String activeRulesDesc;
    public String activeDesc;
    public String activeName;
    public int applyCount;
    public String activePicUrl;
    public String beginTime;
    public String endTime;
    public int firstType;
    public int leftStartDays;
    public int leftDays;
    public int personCount;
    public int secondType;


    /**
     * Leaves every field at its default, so firstType and secondType start as 0, which matches
     * neither type code.
     */
    public Activity() {
    }

    /**
     * Reads must follow writeToParcel exactly: eight strings and seven ints, interleaved in the
     * same positions. Reordering one side silently mixes up the fields.
     */
    protected Activity(Parcel in) {
        this.activeName = in.readString();
        this.activePicUrl = in.readString();
        this.personCount = in.readInt();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.activeRulesDesc = in.readString();
        this.activeContentDesc = in.readString();
        this.activeAwardsUrl = in.readString();
        this.bannerActiveStatus = in.readInt();
        this.leftDays = in.readInt();
        this.firstType = in.readInt();
        this.secondType = in.readInt();
        this.activeDesc = in.readString();
        this.applyCount = in.readInt();
        this.leftStartDays = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parcel format: name, pic, person count, begin, end, rules, content, awards URL, then status,
     * left days, first type, second type, description, apply count and left start days.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activeName);
        dest.writeString(this.activePicUrl);
        dest.writeInt(this.personCount);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeString(this.activeRulesDesc);
        dest.writeString(this.activeContentDesc);
        dest.writeString(this.activeAwardsUrl);
        dest.writeInt(this.bannerActiveStatus);
        dest.writeInt(this.leftDays);
        dest.writeInt(this.firstType);
        dest.writeInt(this.secondType);
        dest.writeString(this.activeDesc);
        dest.writeInt(this.applyCount);
        dest.writeInt(this.leftStartDays);
    }
}
