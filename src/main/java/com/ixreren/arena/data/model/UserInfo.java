package com.ixreren.arena.data.model;

/**
 * The logged-in user's profile as my/getUserInfo returns it and my/updateUserInfo takes it.
 */
public class UserInfo {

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
}
