package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * The logged-in user's profile as my/getUserInfo returns it and my/updateUserInfo takes it.
 */
public class UserInfo implements Parcelable {

    public String alias;
    public String photoUrl;
    public String phone;
    public String birthday;
    public int height;
    public int weight;
    /** 1 male, 2 female, 0 unknown. */
    public int sex;
    public int provinceId;
    public int cityId;
    /** 0: the account has no password yet. */
    public int accountType;
    public String favoriteSportType;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getCityId() {
        return cityId;
    }

    public String GetSexOfChinese() {
        return sex == 1 ? "男" : sex == 2 ? "女" : "";
    }

    /**
     * Travels in an intent (the profile wizard) as its JSON, after a flag for a social-login
     * profile, as UserDataManager stores it.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            boolean social = source.readInt() == 1;
            return JSON.parseObject(source.readString(), social ? SocialUserInfo.class : UserInfo.class);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this instanceof SocialUserInfo ? 1 : 0);
        dest.writeString(JSON.toJSONString(this));
    }
}
