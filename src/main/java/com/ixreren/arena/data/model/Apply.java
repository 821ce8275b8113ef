/*
 * Holds one application record and passes it through a Parcel: id, applicant id, name, phone,
 * photo, memo, time and state. getHiddenPhone builds a masked phone for display, and the state
 * values are 0, 1 and -1.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 申请
 */

public class Apply implements Parcelable {

    /**
     * 申请状态: 0申请中 1同意 -1拒绝
     */
    public static final int APPLY_STATE_APPLYING = 0;
    public static final int APPLY_STATE_AGREE = 1;
    public static final int APPLY_STATE_REFUSE = -1;

    /**
     * This id is parcelled with writeLong and readLong, so both sides must keep the long type.
     */
    public long id;

    public String applyUserId;
    public String userName;
    public String phone;
    public String photoUrl;
    public String memo;
    public String applyTime;

    public int applyState;


    public Apply() {
    }

    protected Apply(Parcel in) {
        this.id = in.readLong();
        this.applyUserId = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.photoUrl = in.readString();
        this.memo = in.readString();
        this.applyTime = in.readString();
        this.applyState = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Masks the middle four digits of an 11-character phone, e.g. 12345678901 becomes 123****8901.
     * Any other length returns an empty string. An 11-character value that is not all digits fails
     * the pattern and comes back unchanged.
     */
    public String getHiddenPhone() {
        if (phone.length() != 11) {
            return "";
        }
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.applyUserId);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeString(this.photoUrl);
        dest.writeString(this.memo);
        dest.writeString(this.applyTime);
        dest.writeInt(this.applyState);
    }
    /**
     * Declaring this after the methods makes no difference, because Android locates CREATOR by
     * name.
     */
    public static final Creator<Apply> CREATOR = new Creator() {
        public Apply createFromParcel(Parcel source) {
            return new Apply(source);
        }

        public Apply[] newArray(int size) {
            return new Apply[size];
        }
    };
}
