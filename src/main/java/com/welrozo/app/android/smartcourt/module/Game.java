/*
 * Holds the data for one game as a mutable bean and lets it travel between Android components as a
 * Parcelable. The team-name getters replace an empty or null name with a fixed placeholder, and
 * the logo-id getters derive an int from a string id when the int field still holds -1. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order. CREATOR is the
 * static field the Parcelable machinery looks up to rebuild instances.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.ixreren.framework.util.StringUtils;

public class Game implements Parcelable {

    /**
     * These String fields start as "" so their getters return an empty string, not null, on a Game
     * built with the no-arg constructor. The logo URLs, logo string ids, league names and
     * gameForesight have no initializer and stay null until set.
     */
    private String id = "";
    private String gameGroupId = "";
    private String startTime = "";
    private String endTime = "";
    private String gameName = "";
    private String homeTeamName = "";
    private String homeTeamLogoUrl;

    /**
     * -1 means the int id is unset, which makes getHomeTeamLogoId fall back to parsing
     * homeTeamLogoId; any other value is returned as is.
     */
    private int homeTeamLogoIdInt = -1;
    private String guestTeamName = "";
    private String guestTeamLogoUrl;

    /**
     * -1 means unset, as for the home id; getGuestTeamLogoId may overwrite this field with the
     * value it parses.
     */
    private int guestTeamLogoIdInt = -1;
    private String stadiumId = "";
    public String stadiumName = "";
    private String courtId = "";
    private String remark = "";
    private String sportType = "";
    private String status = "";
    private int teamAScore;
    private int teamBScore;
    private boolean isFavourite;
    private String livePullUrlLow = "";
    private String livePullUrlHi = "";

    private int gameEventRulesID;

    /**
     * String form of the home logo id, read only when homeTeamLogoIdInt is -1; writeToParcel does
     * not write it, so a copy rebuilt from a parcel has it null.
     */
    private String homeTeamLogoId;

    private String guestTeamLogoId;

    private int viaAndroidTvComment;

    private int leagueScheduleId;

    private int leagueId;

    private int leagueShowStatus;

    private String leagueName;

    private String leagueScheduleGroupName;

    private String leagueScheduleSectionName;

    private int leagueScheduleIdSectionLevel;

    private String gameForesight;

    public Game() {

    }

    public String getId() {
        return id;
    }

    public int getViaAndroidTvComment() {
        return viaAndroidTvComment;
    }

    public void setViaAndroidTvComment(int viaAndroidTvComment) {
        this.viaAndroidTvComment = viaAndroidTvComment;
    }

    public int getLeagueScheduleId() {
        return leagueScheduleId;
    }

    public void setLeagueScheduleId(int leagueScheduleId) {
        this.leagueScheduleId = leagueScheduleId;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public int getLeagueShowStatus() {
        return leagueShowStatus;
    }

    public void setLeagueShowStatus(int leagueShowStatus) {
        this.leagueShowStatus = leagueShowStatus;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueScheduleGroupName() {
        return leagueScheduleGroupName;
    }

    public void setLeagueScheduleGroupName(String leagueScheduleGroupName) {
        this.leagueScheduleGroupName = leagueScheduleGroupName;
    }

    public String getLeagueScheduleSectionName() {
        return leagueScheduleSectionName;
    }

    public void setLeagueScheduleSectionName(String leagueScheduleSectionName) {
        this.leagueScheduleSectionName = leagueScheduleSectionName;
    }

    public int getLeagueScheduleIdSectionLevel() {
        return leagueScheduleIdSectionLevel;
    }

    public void setLeagueScheduleIdSectionLevel(int leagueScheduleIdSectionLevel) {
        this.leagueScheduleIdSectionLevel = leagueScheduleIdSectionLevel;
    }

    public String getGameForesight() {
        return gameForesight;
    }

    public void setGameForesight(String gameForesight) {
        this.gameForesight = gameForesight;
    }

    public String getGameGroupId() {
        return gameGroupId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGameName() {
        return gameName;
    }

    public String getHomeTeamName() {
        // The placeholder is stored back into the field, so later calls and writeToParcel see the
        // placeholder instead of the empty or null name.
        if(StringUtils.isNullOrEmpty(homeTeamName)){
            homeTeamName = "未知球队1";
        }
        return homeTeamName;
    }

    public int getHomeTeamLogoId() {
        // Trace: with homeTeamLogoIdInt -1 and homeTeamLogoId "37" this returns 37; with "abc" it
        // returns 1; with null or "" it returns -1; with homeTeamLogoIdInt 5 it returns 5 whatever
        // the string holds.
        int homeTeamLogoIdIntTmp = homeTeamLogoIdInt;
        if (homeTeamLogoIdInt == -1) {
            if (!TextUtils.isEmpty(homeTeamLogoId)) {
                homeTeamLogoIdIntTmp = 1;
                try {
                    // On a parse failure the exception is swallowed and the value set just above,
                    // 1, is kept.
                    homeTeamLogoIdIntTmp = Integer.parseInt(homeTeamLogoId);
                } catch (Exception e) {
                }
            }
        }
        // The parsed value is not stored in homeTeamLogoIdInt, so every call while that field is
        // -1 parses the string again.
        return homeTeamLogoIdIntTmp;
    }


    public String getHomeTeamLogoUrl() {
        return homeTeamLogoUrl;
    }

    public String getGuestTeamName() {
        // Same fallback as getHomeTeamName with its own placeholder, also written back into the
        // field.
        if(StringUtils.isNullOrEmpty(guestTeamName)){
            guestTeamName = "未知球队2";
        }
        return guestTeamName;
    }

    public String getVsName() {
        // Goes through the getters so the placeholders apply; an empty home name and guest
        // "Tigers" give the home placeholder followed by " vs Tigers".
        return getHomeTeamName() + " vs " + getGuestTeamName();
    }

    public int getGuestTeamLogoId() {
        int guestTeamLogoIdIntTmp = guestTeamLogoIdInt;
        // Same derivation as the home getter, but a non-numeric string falls back to 2, and the
        // result is stored.
        if (guestTeamLogoIdInt == -1) {
            if (!TextUtils.isEmpty(guestTeamLogoId)) {
                guestTeamLogoIdIntTmp = 2;
                try {
                    guestTeamLogoIdIntTmp = Integer.parseInt(guestTeamLogoId);
                } catch (Exception e) {
                }
                // Storing the result means later calls skip parsing and writeToParcel sends the
                // derived id; a string of "abc" leaves guestTeamLogoIdInt at 2 from then on.
                guestTeamLogoIdInt = guestTeamLogoIdIntTmp;
            }
        }
        return guestTeamLogoIdIntTmp;
    }

    public String getGuestTeamLogoUrl() {
        return guestTeamLogoUrl;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public String getCourtId() {
        return courtId;
    }

    public String getSportType() {
        return sportType;
    }

    public String getStatus() {
        return status;
    }

    public int getTeamAScore() {
        return teamAScore;
    }

    public int getTeamBScore() {
        return teamBScore;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * 设置是否收藏该赛事
     */
    public void setIsFavorite(boolean mark) {
        // Sets the same field as setFavourite and setIsFavourite.
        isFavourite = mark;
    }

    public String getLivePullUrlHi() {
        return livePullUrlHi;
    }

    public String getLivePullUrlLow() {
        return livePullUrlLow;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGameGroupId(String gameGroupId) {
        this.gameGroupId = gameGroupId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setHomeTeamLogoUrl(String homeTeamLogoUrl) {
        this.homeTeamLogoUrl = homeTeamLogoUrl;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public void setGuestTeamLogoUrl(String guestTeamLogoUrl) {
        this.guestTeamLogoUrl = guestTeamLogoUrl;
    }

    public void setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public void setCourtId(String courtId) {
        this.courtId = courtId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeamAScore(int teamAScore) {
        this.teamAScore = teamAScore;
    }

    public void setTeamBScore(int teamBScore) {
        this.teamBScore = teamBScore;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public void setLivePullUrlLow(String livePullUrlLow) {
        this.livePullUrlLow = livePullUrlLow;
    }

    public void setLivePullUrlHi(String livePullUrlHi) {
        this.livePullUrlHi = livePullUrlHi;
    }


    public int getGameEventRulesID() {
        return gameEventRulesID;
    }

    public int getHomeTeamLogoIdInt() {
        return homeTeamLogoIdInt;
    }

    public void setHomeTeamLogoIdInt(int homeTeamLogoIdInt) {
        this.homeTeamLogoIdInt = homeTeamLogoIdInt;
    }

    public void setHomeTeamLogoId(String homeTeamLogoId) {
        this.homeTeamLogoId = homeTeamLogoId;
    }

    public int getGuestTeamLogoIdInt() {
        return guestTeamLogoIdInt;
    }

    public void setGuestTeamLogoIdInt(int guestTeamLogoIdInt) {
        this.guestTeamLogoIdInt = guestTeamLogoIdInt;
    }

    public void setGuestTeamLogoId(String guestTeamLogoId) {
        this.guestTeamLogoId = guestTeamLogoId;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setGameEventRulesID(int gameEventRulesID) {
        this.gameEventRulesID = gameEventRulesID;
    }

    /*********************Parcelable**************************/

    protected Game(Parcel in) {
        // Reads must follow the exact order and types of writeToParcel; reading one field out of
        // step shifts every later read onto the wrong data.
        id = in.readString();
        gameGroupId = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        gameName = in.readString();
        homeTeamName = in.readString();
        homeTeamLogoIdInt = in.readInt();
        homeTeamLogoUrl = in.readString();
        guestTeamName = in.readString();
        guestTeamLogoIdInt = in.readInt();
        guestTeamLogoUrl = in.readString();
        stadiumId = in.readString();
        stadiumName = in.readString();
        courtId = in.readString();
        remark = in.readString();
        sportType = in.readString();
        status = in.readString();
        teamAScore = in.readInt();
        teamBScore = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false, matching the write in
        // writeToParcel.
        isFavourite = in.readByte() != 0;
        livePullUrlLow = in.readString();
        livePullUrlHi = in.readString();
        gameEventRulesID = in.readInt();
        viaAndroidTvComment = in.readInt();
        leagueScheduleId = in.readInt();
        leagueId = in.readInt();
        leagueShowStatus = in.readInt();
        leagueName = in.readString();
        leagueScheduleGroupName = in.readString();
        leagueScheduleSectionName = in.readString();
        leagueScheduleIdSectionLevel = in.readInt();
        gameForesight = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read at the same position in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(gameGroupId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(gameName);
        dest.writeString(homeTeamName);
        // Only the int logo ids are written; if homeTeamLogoIdInt is -1 while the string id is
        // set, the rebuilt copy's getHomeTeamLogoId returns -1 because the string is lost.
        dest.writeInt(homeTeamLogoIdInt);
        dest.writeString(homeTeamLogoUrl);
        dest.writeString(guestTeamName);
        dest.writeInt(guestTeamLogoIdInt);
        dest.writeString(guestTeamLogoUrl);
        dest.writeString(stadiumId);
        dest.writeString(stadiumName);
        dest.writeString(courtId);
        dest.writeString(remark);
        dest.writeString(sportType);
        dest.writeString(status);
        dest.writeInt(teamAScore);
        dest.writeInt(teamBScore);
        dest.writeByte((byte) (isFavourite ? 1 : 0));
        dest.writeString(livePullUrlLow);
        dest.writeString(livePullUrlHi);
        dest.writeInt(gameEventRulesID);
        dest.writeInt(viaAndroidTvComment);
        dest.writeInt(leagueScheduleId);
        dest.writeInt(leagueId);
        dest.writeInt(leagueShowStatus);
        dest.writeString(leagueName);
        dest.writeString(leagueScheduleGroupName);
        dest.writeString(leagueScheduleSectionName);
        dest.writeInt(leagueScheduleIdSectionLevel);
        dest.writeString(gameForesight);
    }

    /**
     * Parcelable requires a public static field named CREATOR; without it the platform cannot
     * unparcel a Game.
     */
    public static final Creator<Game> CREATOR = new GameCreator();
}
