/*
 * Holds one league's details and its list of cities, and lets it travel between Android components
 * as a Parcelable. Two derived getters build display text: one joins the city names, the other
 * formats the start and end dates into a range. The city list is written as a typed list and
 * rebuilt with City.CREATOR, so its element order is kept.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;
import com.ixreren.arena.data.model.City;
import com.ixreren.framework.util.TimeUtils;

import java.util.List;

/**
 * 赛事
 */

public class League implements Parcelable {

    private int leagueId;
    private String leagueName;
    private String logoUrl;
    private String startDate;
    private String endDate;
    private String sportType;
    private int teamCount;
    /**
     * Kept as an int and passed as an int in the parcel, not as a boolean.
     */
    private int isFav;
    private String leagueDesc;
    private List<City> citys;

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public int getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(int teamCount) {
        this.teamCount = teamCount;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public String getLeagueDesc() {
        return leagueDesc;
    }

    public void setLeagueDesc(String leagueDesc) {
        this.leagueDesc = leagueDesc;
    }

    public List<City> getCitys() {
        return citys;
    }

    public String getCitysString() {
        String res = "";
        // A null or empty list leaves res as "", so no separator is ever removed from an empty
        // builder.
        if (citys != null && !citys.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (City city : citys) {
                builder.append(city.getCityName());
                builder.append("、");
            }
            // Every name is followed by the separator, so removing the last char drops the
            // trailing one; cities "A" and "B" give "A、B". This works because the separator is a
            // single char.
            builder.deleteCharAt(builder.length() - 1);
            res = builder.toString();
        }
        return res;
    }

    public void setCitys(List<City> citys) {
        this.citys = citys;
    }

    /*********************Parcelable**************************/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(leagueId);
        dest.writeString(leagueName);
        dest.writeString(logoUrl);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(sportType);
        dest.writeInt(teamCount);
        dest.writeInt(isFav);
        dest.writeString(leagueDesc);
        // writeTypedList handles a null list by writing a marker that createTypedArrayList reads
        // back as null, so citys stays null across the parcel.
        dest.writeTypedList(citys);
    }

    public League() {
    }

    protected League(Parcel in) {
        leagueId = in.readInt();
        leagueName = in.readString();
        logoUrl = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        sportType = in.readString();
        teamCount = in.readInt();
        isFav = in.readInt();
        leagueDesc = in.readString();
        // Uses City.CREATOR to rebuild each element in the order writeTypedList wrote them.
        citys = in.createTypedArrayList(City.CREATOR);
    }

    public static final Creator<League> CREATOR = new LeagueCreator();


    public String getDate() {
        // Both dates are expected in "yyyy-MM-dd HH:mm:ss" and are reformatted to a year-month-day
        // pattern without leading zeros, then joined with " 至 " as a start-to-end range.
        return TimeUtils.reformatDate(this.startDate, "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日") + " 至 " + TimeUtils
                .reformatDate(this.endDate, "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日");
    }
}
