package com.ixreren.arena.data.model;

/**
 * A profile taken from a social login (type 1 QQ, 2 WeChat) before the account is bound to a
 * phone.
 */
public class SocialUserInfo extends UserInfo {

    private int type;
    private String openId;
    private String unionId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
