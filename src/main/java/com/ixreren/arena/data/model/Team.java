/*
 * Describes a sports team (identity, names, logo, color, region, sport and the current user's
 * role) and supports its transfer as an Android Parcel. The Parcel constructor and writeToParcel
 * handle the same 21 values in the same order, with the nested SportType written through
 * writeParcelable. Display helpers choose between stored values and home/guest defaults for
 * colour, logo number and name. Equality and hashing depend only on teamId.
 */
package com.ixreren.arena.data.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.framework.util.StringUtils;

public class Team implements Parcelable {

    /**
     * Side codes used by the display helpers; every value other than HOME_TEAM gets the guest
     * default.
     */
    public static final int HOME_TEAM = 1;
    public static final int GUEST_TEAM = 2;

    /**
     * 球队logo颜色
     */
    public static final String[] DEFAULT_TEAM_COLOR = {"#EC78EF", "#E5433F", "#2C90FF", "#FDE023", "#FFFFFF", "#484848", "#3FD977", "#55E6F8"};

    public String teamColor;

    // 球员人数
    public int playerCount;

    // 球队的基本信息
    public String teamId = "";
    public String teamName = "";
    public String teamNameBrief = ""; // 球队简称
    public String teamBrief = ""; // 球队签名
    public String logoUrl = "";  // 球队logo url
    public String logoId = "";   // logoId
    public String teamType = "";

    public String proName = "";
    public String cityName = "";
    public String countyName = "";
    public String sportType = "";
    public SportType sportTypeObj;
    public int proId;
    public int cityId;
    public int countyId;

    /**
     * isManager() treats only 1 as true; the other int flags have no helper and are read directly.
     */
    public int auditStatus;
    public int isCreator;
    public int isManager;
    public int isTeamIncludeMe;

    /**
     * 根据队伍类型获取默认队徽颜色资源
     */
    public static int getDefaultColor(int team) {
        String colorString = team == HOME_TEAM ? DEFAULT_TEAM_COLOR[0] : DEFAULT_TEAM_COLOR[1];
        return Color.parseColor(colorString);
    }

    public Team() {
    }

    protected Team(Parcel in) {
        teamId = in.readString();
        teamName = in.readString();
        teamNameBrief = in.readString();
        teamBrief = in.readString();
        teamColor = in.readString();
        logoUrl = in.readString();
        logoId = in.readString();
        teamType = in.readString();
        playerCount = in.readInt();
        proName = in.readString();
        cityName = in.readString();
        countyName = in.readString();
        sportType = in.readString();
        // SportType's class loader lets readParcelable find the nested CREATOR; a null written by
        // writeParcelable comes back as null.
        sportTypeObj = in.readParcelable(SportType.class.getClassLoader());
        proId = in.readInt();
        cityId = in.readInt();
        countyId = in.readInt();
        auditStatus = in.readInt();
        isCreator = in.readInt();
        isManager = in.readInt();
        isTeamIncludeMe = in.readInt();
    }

    public static final Creator<Team> CREATOR = new Creator<Team>() {
        public Team readFromParcel(Parcel source) {
            return new Team(source);
        }

        public Team[] createArray(int size) {
            return new Team[size];
        }

        @Override
        public Team createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Team[] newArray(int size) {
            return createArray(size);
        }
    };

    /**
     * Fills both the sportType string and a new SportType whose Chinese name comes from
     * SportTypeHelper, looked up by the same key.
     */
    public Team(String sportType) {
        this.sportType = sportType;
        sportTypeObj = new SportType();
        sportTypeObj.sportEName = sportType;
        sportTypeObj.sportCName = SportTypeHelper.getInstance().getSportName(sportType);
    }

    /**
     * Only sets sportTypeObj; the sportType string keeps its "" default.
     */
    public Team(SportType sportTypeObj) {
        this.sportTypeObj = sportTypeObj;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares teamId only, matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Team team = (Team) o;

        return teamId.equals(team.teamId);
    }

    /**
     * 获取球队颜色
     */
    public int getTeamColor(int team) {
        // Uses the stored teamColor when present, else the side default; a teamColor that
        // Color.parseColor cannot read makes it throw IllegalArgumentException.
        if(StringUtils.isNullOrEmpty(teamColor)) {
            return getDefaultColor(team);
        } else {
            return Color.parseColor(teamColor);
        }
    }

    /**
     * 通过logoId获取球队logo资源id
     */
    public int getTeamLogoId(int teamType) {
        // Starts at 1 but every branch overwrites it: a numeric logoId is parsed as is (e.g. "7"
        // gives 7), while an empty or non-numeric one falls back to 1 for HOME_TEAM and 2
        // otherwise (e.g. "abc" with GUEST_TEAM gives 2).
        int rlt = 1;

        if (!TextUtils.isEmpty(logoId)) {
            try {
                rlt = Integer.parseInt(logoId);
            } catch (Exception e) {
                rlt = teamType == HOME_TEAM ? 1 : 2;
            }
        } else {
            rlt = teamType == HOME_TEAM ? 1 : 2;
        }

        return rlt;
    }

    /**
     * 获取球队名称,没有名称时记下默认名称
     */
    public String getTeamName(int team) {
        // Prefers the brief name; otherwise a missing teamName is replaced in place with a side
        // placeholder, so the call changes this Team and later Parcel writes carry the
        // placeholder.
        if (!StringUtils.isNullOrEmpty(teamNameBrief)) {
            return teamNameBrief;
        } else {
            if (StringUtils.isNullOrEmpty(teamName)) {
                teamName = team == HOME_TEAM ? "未知球队1" : "未知球队2";
            }
            return teamName;
        }
    }

    @Override
    public int hashCode() {
        return teamId.hashCode();
    }

    public boolean isManager() {
        return isManager == 1;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    /**
     * Order here must match the Parcel constructor exactly; flags is passed on to the nested
     * SportType.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teamId);
        dest.writeString(teamName);
        dest.writeString(teamNameBrief);
        dest.writeString(teamBrief);
        dest.writeString(teamColor);
        dest.writeString(logoUrl);
        dest.writeString(logoId);
        dest.writeString(teamType);
        dest.writeInt(playerCount);
        dest.writeString(proName);
        dest.writeString(cityName);
        dest.writeString(countyName);
        dest.writeString(sportType);
        dest.writeParcelable(sportTypeObj, flags);
        dest.writeInt(proId);
        dest.writeInt(cityId);
        dest.writeInt(countyId);
        dest.writeInt(auditStatus);
        dest.writeInt(isCreator);
        dest.writeInt(isManager);
        dest.writeInt(isTeamIncludeMe);
    }


}
