/*
 * Describes a league with its schedule, dates, host area and counts, and is parcelable so it can
 * move between Android components. Identity rests only on leagueId: equals and hashCode use it
 * alone, so two instances with the same id but different names are equal and collide in sets and
 * maps. Display helpers reformat the stored date strings into a year-month-day form with Chinese
 * markers. setLeague overwrites this object with a subset of another league's fields.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixreren.framework.util.TimeUtil;
import com.ixreren.framework.util.TimeUtils;

import java.util.List;

public class League implements Parcelable {
  public int                leagueId;
  public String             leagueName;
  public String             gameType;
  public String             logoUrl;
  public String             startDate;
  public String             endDate;
  public String             sportType;
  public int                teamCount;
  public int                isFav;
  public String             leagueDesc;
  public String             leagueCompetitionRules;
  /**
   * May be null; a null list survives a parcel round trip as null through the typed-list read and
   * write pair.
   */
  public List<City>         citys;
  /**
   * 赛程id
   */
  public int                leagueScheduleId;
  /**
   * 赛程组名
   */
  public String             leagueScheduleGroupName;
  /**
   * 赛程阶段
   */
  public String             leagueScheduleSectionName;
  public String             leagueState;
  /**
   * 直播数量
   */
  public int                gamesGoingCount;
  /**
   * 该赛事下的集锦是否上架
   */
  public int                videoIsOnShelf;
  /**
   * 赛事举办城市
   */
  public String             area;

  public League() {
    super();
  }

  /**
   * Reads in writeToParcel order. leagueState and leagueCompetitionRules come last, not where they
   * are declared, so a new field must take the same position in both methods.
   */
  protected League(Parcel in) {
    leagueId = in.readInt();
    leagueName = in.readString();
    gameType = in.readString();
    logoUrl = in.readString();
    startDate = in.readString();
    endDate = in.readString();
    sportType = in.readString();
    teamCount = in.readInt();
    isFav = in.readInt();
    leagueDesc = in.readString();
    citys = in.createTypedArrayList(City.CREATOR);
    leagueScheduleId = in.readInt();
    leagueScheduleGroupName = in.readString();
    leagueScheduleSectionName = in.readString();
    gamesGoingCount = in.readInt();
    videoIsOnShelf = in.readInt();
    area = in.readString();
    this.leagueState = in.readString();
    this.leagueCompetitionRules = in.readString();
  }

  public static final Creator<League> CREATOR = new Creator<League>() {
    @Override
    public League createFromParcel(Parcel in) {
      return new League(in);
    }

    @Override
    public League[] newArray(int size) {
      return new League[size];
    }
  };

  /**
   * Parses string with fromFormat into millis, then formats it with toFormate. isDelete0 is passed
   * through unchanged, and input that cannot be parsed gives "".
   */
  public static String stringToDate(String string, String fromFormat,
      String toFormate, boolean isDelete0) {
    Long millis = TimeUtil.parseToMillis(string, fromFormat);
    return millis == -1 ? "" : TimeUtils.formatDateOrDefault(millis, toFormate, isDelete0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Compares only leagueId and requires the exact same class, so an instance of a subclass never
   * equals a League.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    League model = (League) o;
    return this.leagueId == model.leagueId;
  }

  /**
   * Returns the area field, not anything built from citys; a null area becomes "".
   */
  public String getCitiesString() {
    if (area == null) return "";
    return area;
  }

  public List<City> getCitys() {
    return citys;
  }

  /**
   * The default separator already carries spaces and getDate(String) adds one more on each side,
   * so the result has two spaces around 至, as in A + "  至  " + B.
   */
  public String getDate() {
    return getDate(" 至 ");
  }

  /**
   * Both stored dates are expected in yyyy-MM-dd HH:mm:ss. They come out with 年, 月 and 日 markers
   * and without leading zeros on month or day. The separator is padded with one space on each
   * side.
   */
  public String getDate(String separator) {
    final String fromFormat = "yyyy-MM-dd HH:mm:ss";
    final String toFormat = "yyyy年M月d日";
    String dateStart = TimeUtils.reformatDate(startDate, fromFormat,
            toFormat);
    String dateEnd = TimeUtils.reformatDate(endDate, fromFormat, toFormat);
    return dateStart + " " + separator + " " + dateEnd;
  }

  /**
   * Uses the same patterns and padding as getDate(String), but goes through reformatDateWithStyle
   * with false as its last argument.
   */
  public String getDateForShare(String separator) {
    final String fromFormat = "yyyy-MM-dd HH:mm:ss";
    final String toFormat = "yyyy年M月d日";
    String dateStart = TimeUtils.reformatDateWithStyle(startDate, fromFormat, toFormat, false);
    String dateEnd = TimeUtils.reformatDateWithStyle(endDate, fromFormat, toFormat, false);
    return dateStart + " " + separator + " " + dateEnd;
  }

  public String getEndDate() {
    return endDate;
  }

  public String getGameType() {
    return gameType;
  }

  public int getGamesGoingCount() {
    return gamesGoingCount;
  }

  public int getIsFav() {
    return isFav;
  }

  public String getLeagueDesc() {
    return leagueDesc;
  }

  public int getLeagueId() {
    return leagueId;
  }

  public String getLeagueName() {
    return leagueName;
  }

  public String getLeagueScheduleGroupName() {
    return leagueScheduleGroupName;
  }

  public int getLeagueScheduleId() {
    return leagueScheduleId;
  }

  public String getLeagueScheduleSectionName() {
    return leagueScheduleSectionName;
  }

  public String getLogoUrl() {
    return logoUrl;
  }

  public String getSportType() {
    return sportType;
  }

  public String getStartDate() {
    return startDate;
  }

  public int getTeamCount() {
    return teamCount;
  }

  /**
   * Stays consistent with equals by returning the id itself; for example, leagueId 42 hashes to
   * 42.
   */
  @Override
  public int hashCode() {
    return leagueId;
  }

  public void setCitys(List<City> citys) {
    this.citys = citys;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setGamesGoingCount(int gamesGoingCount) {
    this.gamesGoingCount = gamesGoingCount;
  }

  public void setIsFav(int isFav) {
    this.isFav = isFav;
  }

  /**
   * Replaces this object's fields with those of league, which must not be null. leagueScheduleId,
   * the schedule group and section names, gamesGoingCount and leagueState are not copied and keep
   * their current values. citys ends up referring to the same list as league's, so a change to
   * that list shows in both objects.
   */
  public void setLeague(League league) {
    this.leagueId = league.leagueId;
    this.leagueName = league.leagueName;
    this.gameType = league.getGameType();
    this.logoUrl = league.logoUrl;
    this.startDate = league.startDate;
    this.endDate = league.endDate;
    this.sportType = league.sportType;
    this.teamCount = league.teamCount;
    this.isFav = league.isFav;
    this.leagueDesc = league.leagueDesc;
    this.citys = league.citys;
    this.videoIsOnShelf = league.videoIsOnShelf;
    this.area = league.area;
    this.leagueCompetitionRules = league.leagueCompetitionRules;
  }

  public void setLeagueDesc(String leagueDesc) {
    this.leagueDesc = leagueDesc;
  }

  public void setLeagueId(int leagueId) {
    this.leagueId = leagueId;
  }

  public void setLeagueName(String leagueName) {
    this.leagueName = leagueName;
  }

  public void setLeagueScheduleGroupName(String leagueScheduleGroupName) {
    this.leagueScheduleGroupName = leagueScheduleGroupName;
  }

  public void setLeagueScheduleId(int leagueScheduleId) {
    this.leagueScheduleId = leagueScheduleId;
  }

  public void setLeagueScheduleSectionName(String leagueScheduleSectionName) {
    this.leagueScheduleSectionName = leagueScheduleSectionName;
  }

  public void setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
  }

  public void setSportType(String sportType) {
    this.sportType = sportType;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public void setTeamCount(int teamCount) {
    this.teamCount = teamCount;
  }

  /**
   * citys is written with writeTypedList, which pairs with createTypedArrayList(City.CREATOR) in
   * the constructor; the flags argument is not used.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(leagueId);
    dest.writeString(leagueName);
    dest.writeString(gameType);
    dest.writeString(logoUrl);
    dest.writeString(startDate);
    dest.writeString(endDate);
    dest.writeString(sportType);
    dest.writeInt(teamCount);
    dest.writeInt(isFav);
    dest.writeString(leagueDesc);
    dest.writeTypedList(citys);
    dest.writeInt(leagueScheduleId);
    dest.writeString(leagueScheduleGroupName);
    dest.writeString(leagueScheduleSectionName);
    dest.writeInt(gamesGoingCount);
    dest.writeInt(videoIsOnShelf);
    dest.writeString(area);
    dest.writeString(this.leagueState);
    dest.writeString(this.leagueCompetitionRules);
  }

}
