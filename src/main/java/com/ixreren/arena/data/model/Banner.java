/*
 * Represents one banner, with name, picture, business id, time window, link, type and status, and
 * passes it through a Parcel. Its setters return void, unlike Achievement's chained setters. Int
 * constants name one banner type and three status codes.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Banner implements Parcelable {

    //活动
    public static final int BANNER_TYPE_ACTIVITY = 1;

    /**
     * These are the same values, 1, 2 and 3, as Activity's status constants.
     */
    public static final int BANNER_STATUS_NOT_START = 1;
    public static final int BANNER_STATUS_ING = 2;
    public static final int BANNER_STATUS_END = 3;
    public static final Creator<Banner> CREATOR = new Creator() {
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
    /**
     * The fields are private and reached only through the accessors. The parcel format writes name
     * and picUrl first, even though they are declared later.
     */
    private int bannerActiveStatus;
    private String beginTime;
    private String endTime;
    private String bizId;
	private String name;
	private String picUrl;
    private String activeUrl;
    private int type;


    public Banner() {
    }

    /**
     * Reads six strings and then two ints, mirroring writeToParcel: name, picture, business id,
     * begin, end and link, then type and status.
     */
    protected Banner(Parcel in) {
        this.name = in.readString();
        this.picUrl = in.readString();
        this.bizId = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.activeUrl = in.readString();
        this.type = in.readInt();
        this.bannerActiveStatus = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public String getActiveUrl() {
        return this.activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }


    public int getBannerActiveStatus() {
        return this.bannerActiveStatus;
    }

    public void setBannerActiveStatus(int bannerActiveStatus) {
        this.bannerActiveStatus = bannerActiveStatus;
    }

    public String getBeginTime() {
        return this.beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBizId() {
        return this.bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return this.picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Any change to this order must be made in the Parcel constructor as well, or type and status
     * would be read from the wrong slots.
     */
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.picUrl);
        dest.writeString(this.bizId);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeString(this.activeUrl);
        dest.writeInt(this.type);
        dest.writeInt(this.bannerActiveStatus);
    }
}
