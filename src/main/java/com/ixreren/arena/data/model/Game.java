/*
 * Models one match, with schedule times, scores, two teams, stadium, league, stream URLs, videos,
 * comments and binding flags, and moves it between components as a Parcelable. Most getters wrap
 * homeTeam, guestTeam, league or stadiumInfo and fall back to defaults when these are null. The
 * match phase comes from comparing gameMixStatus with the GameStatus codes, and every stream URL
 * derives from getLivePullUrlHi. The Parcel constructor and writeToParcel walk the same field
 * sequence, ending with leagueInfo, so the two must be edited together. isSameGroup groups games
 * by the calendar date of startTime.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixreren.framework.util.TimeUtil;

import java.util.ArrayList;

public class Game implements Parcelable, IModel<Game> {
    public int autoId;
    /**
     * String fields default to "" for objects built with the no-arg constructor; the Parcel
     * constructor replaces them with null when null was written.
     */
    public String startTime = "";
    public String endTime = "";
    public String gameName = "";
    public String sportType = "";
    public int teamAScore;
    public int teamBScore;
    public String livePullUrlLow = "";
    public String livePullUrlHi = "";
    public int commentCount;
    public String gameType;
    public int gameMixStatus;
    public int isFav;
    public String remark;
    public String gameForesight;
    public int isDel;
    public int hasVideo;
    public int levelGame;

    public String gameId;
    public Team homeTeam;
    public Team guestTeam;
    public Stadium stadiumInfo;
    public League league;
    public int praiseNum;
    public boolean hasPraised;
    public Video playbackVideo;
    public String livePullPatch;
    public String useCloudPatch;
    public ArrayList<Video> videoList;
    public ArrayList<Comment> comments;
    public int gameModel;// 0-正常模式 1-简化模式
    public int checkIsBinding;// 0-可以绑定 1-不可以绑定
    public int bindingEntrance;// 0-不显示入口 1-显示绑定球员入口
    public int videoCount;//视频数量
    public String gameModelName;

    /**
     * Status codes are grouped by tens: 1 and 2 before the start, 11 to 14 in play, 21 to 23
     * finished. isNotStart, isGaming and isEnd each test one group, and a value outside these
     * satisfies none of them.
     */
    public class GameStatus {
        public static final int NOT_START_PENDING = 1;//待定
        public static final int NOT_START_READY = 2;//待开

        public static final int GAMING_HALF_ONE = 11;//上半场
        public static final int GAMING_HALF_TWO = 12;//下半场
        public static final int GAMING_BREAK = 13;//中场休息
        public static final int GAMING_OVERTIME = 14;//加时赛

        public static final int END_REGULAR = 21;//常规赛结束
        public static final int END_EXTRA = 22;//加时赛结束
        public static final int END_FINAL = 23;//常规赛+加时赛结束
    }

    //游戏模式
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SIMPLE = 1;
    /**
     * MODE_BATTLE uses 3, a value beyond the two listed on the gameModel field.
     */
    public static final int MODE_BATTLE = 3;

    public Game() {
    }

    /**
     * Mirrors writeToParcel field for field. Nested teams, stadium, league and playbackVideo are
     * read with their own class loaders, lists are read through the Video and Comment creators,
     * and hasPraised is read as a byte where any non-zero value means true.
     */
    protected Game(Parcel in) {
        autoId = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        gameName = in.readString();
        sportType = in.readString();
        teamAScore = in.readInt();
        teamBScore = in.readInt();
        livePullUrlLow = in.readString();
        livePullUrlHi = in.readString();
        commentCount = in.readInt();
        gameType = in.readString();
        gameId = in.readString();
        homeTeam = in.readParcelable(Team.class.getClassLoader());
        guestTeam = in.readParcelable(Team.class.getClassLoader());
        stadiumInfo = in.readParcelable(Stadium.class.getClassLoader());
        league = in.readParcelable(League.class.getClassLoader());
        gameMixStatus = in.readInt();
        isFav = in.readInt();
        remark = in.readString();
        gameForesight = in.readString();
        isDel = in.readInt();
        hasVideo = in.readInt();
        levelGame = in.readInt();
        praiseNum = in.readInt();
        hasPraised = in.readByte() != 0;
        playbackVideo = in.readParcelable(Video.class.getClassLoader());
        livePullPatch = in.readString();
        useCloudPatch = in.readString();
        videoList = in.createTypedArrayList(Video.CREATOR);
        comments = in.createTypedArrayList(Comment.CREATOR);
        gameModel = in.readInt();
        checkIsBinding = in.readInt();
        bindingEntrance = in.readInt();
        videoCount = in.readInt();
        gameModelName = in.readString();
        // leagueInfo comes last, matching the final write, so a cached league label survives a
        // parcel round trip.
        leagueInfo = in.readString();
    }

    /**
     * 比赛是否支持绑定球员
     *
     * @return 是否支持绑定球员
     */
    public boolean canBindPlayer() {
        // True only when binding is allowed (checkIsBinding 0) and the entrance is shown
        // (bindingEntrance 1). For example, 0 and 0 gives false, and 1 and 1 also gives false.
        return checkIsBinding == 0 && bindingEntrance == 1;
    }

    /**
     * Raw Creator used by the framework to rebuild games from a parcel and to size typed arrays.
     */
    public static final Creator<Game> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new Game[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(autoId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(gameName);
        dest.writeString(sportType);
        dest.writeInt(teamAScore);
        dest.writeInt(teamBScore);
        dest.writeString(livePullUrlLow);
        dest.writeString(livePullUrlHi);
        dest.writeInt(commentCount);
        dest.writeString(gameType);
        dest.writeString(gameId);
        dest.writeParcelable(homeTeam, flags);
        dest.writeParcelable(guestTeam, flags);
        dest.writeParcelable(stadiumInfo, flags);
        dest.writeParcelable(league, flags);
        dest.writeInt(gameMixStatus);
        dest.writeInt(isFav);
        dest.writeString(remark);
        dest.writeString(gameForesight);
        dest.writeInt(isDel);
        dest.writeInt(hasVideo);
        dest.writeInt(levelGame);
        dest.writeInt(praiseNum);
        dest.writeByte((byte) (hasPraised ? 1 : 0));
        dest.writeParcelable(playbackVideo, flags);
        dest.writeString(livePullPatch);
        dest.writeString(useCloudPatch);
        dest.writeTypedList(videoList);
        dest.writeTypedList(comments);
        dest.writeInt(gameModel);
        dest.writeInt(checkIsBinding);
        dest.writeInt(bindingEntrance);
        dest.writeInt(videoCount);
        dest.writeString(gameModelName);
        // Written last to match the final read in the Parcel constructor.
        dest.writeString(leagueInfo);
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * 获取比赛模式名称
     *
     * @return 比赛模式名称，为空时返回空串
     */
    public String getFriendlyGameType() {
        return TextUtils.isEmpty(gameModelName) ? "" : gameModelName;
    }

    public String getGameForesight() {
        return gameForesight;
    }

    public String getGameId() {
        return gameId;
    }

    public int getGameMixStatus() {
        return gameMixStatus;
    }

    public String getGameName() {
        return gameName;
    }

    public Team getGuestTeam() {
        return guestTeam;
    }

    /**
     * Delegates to the guest team's colour for the GUEST_TEAM slot; with no team,
     * Team.getDefaultColor supplies that slot's default.
     */
    public int getGuestTeamColor() {
        if (guestTeam != null) {
            return guestTeam.getTeamColor(Team.GUEST_TEAM);
        }
        return Team.getDefaultColor(Team.GUEST_TEAM);
    }

    public String getGuestTeamId() {
        return guestTeam == null ? "" : guestTeam.teamId;
    }

    public int getGuestTeamLogoId() {
        if (guestTeam != null) {
            return guestTeam.getTeamLogoId(Team.GUEST_TEAM);
        }
        // Without a guest team the logo id falls back to 2, while the home side falls back to 1.
        return 2;
    }

    public String getGuestTeamLogoUrl() {
        return guestTeam == null ? "" : guestTeam.logoUrl;
    }

    public String getGuestTeamName() {
        // A missing team yields a fixed placeholder name rather than null, so getVsName always has
        // text on both sides.
        return guestTeam == null ? "未知球队2" : guestTeam.getTeamName(Team.GUEST_TEAM);
    }

    public Team getHomeTeam() {
        return homeTeam;
    }

    public int getHomeTeamColor() {
        if (homeTeam != null) {
            return homeTeam.getTeamColor(Team.HOME_TEAM);
        }
        return Team.getDefaultColor(Team.HOME_TEAM);
    }

    public String getHomeTeamId() {
        return homeTeam == null ? "" : homeTeam.teamId;
    }

    public int getHomeTeamLogoId() {
        if (homeTeam != null) {
            return homeTeam.getTeamLogoId(Team.HOME_TEAM);
        }
        return 1;
    }

    public String getHomeTeamLogoUrl() {
        return homeTeam == null ? "" : homeTeam.logoUrl;
    }

    public String getHomeTeamName() {
        return homeTeam == null ? "未知球队1" : homeTeam.getTeamName(Team.HOME_TEAM);
    }

    /**
     * Same value as getGameId.
     */
    public String getId() {
        return gameId;
    }

    public int getIsFav() {
        return isFav;
    }

    public League getLeague() {
        return league;
    }

    public String getLeagueGameTime() {
        // Builds the group name and a space, then the section name, then the first ten characters
        // of startTime appended directly after it. Without a league the group name is "", so the
        // leading space is still added. startTime must hold at least ten characters, or substring
        // throws StringIndexOutOfBoundsException.
        StringBuilder builder = new StringBuilder();
        String groupNameString = getLeagueScheduleGroupName();
        if (groupNameString != null) {
            builder.append(groupNameString).append(" ");
        }
        builder.append(getLeagueScheduleSectionName());
        builder.append(startTime.substring(0, 10));
        return builder.toString();
    }

    public int getLeagueId() {
        // Returns 0 when no league is attached, as getLeagueScheduleId does.
        return league == null ? 0 : league.getLeagueId();
    }

    /**
     * Cache for getLeagueInfo. It is also parcelled, so a value restored from a parcel is returned
     * without being rebuilt.
     */
    private String leagueInfo;

    public String getLeagueInfo() {
        // Builds the label once and caches it: league "A" with section "B" gives "A B", and an
        // empty section gives just "A". An empty league name returns "" without caching, so a
        // later call rebuilds the label once league data is present.
        if (TextUtils.isEmpty(leagueInfo)) {
            String leagueName = getLeagueName();
            boolean isLeagueNameValid = !TextUtils.isEmpty(leagueName);
            String sectionName = getLeagueScheduleSectionName();
            boolean isSectionNameValid = !TextUtils.isEmpty(sectionName);
            if (isLeagueNameValid) {
                StringBuilder builder = new StringBuilder();
                builder.append(leagueName);
                if (isSectionNameValid) {
                    builder.append(" ").append(sectionName);
                }
                leagueInfo = builder.toString();
            } else {
                return "";
            }
        }
        return leagueInfo;
    }

    public String getLeagueName() {
        return league == null ? "" : league.getLeagueName();
    }

    public String getLeagueScheduleGroupName() {
        return league == null ? "" : league.getLeagueScheduleGroupName();
    }

    public int getLeagueScheduleId() {
        return league == null ? 0 : league.getLeagueScheduleId();
    }

    public String getLeagueScheduleSectionName() {
        return league == null ? "" : league.getLeagueScheduleSectionName();
    }

    public String getLivePullUrlHi() {
        // When useCloudPatch is "1" in any letter case, a non-empty livePullPatch is returned; an
        // empty patch or any other flag value returns livePullUrlHi.
        if ("1".equalsIgnoreCase(useCloudPatch)) {
            return TextUtils.isEmpty(livePullPatch) ? livePullUrlHi : livePullPatch;
        } else {
            return livePullUrlHi;
        }
    }

    public String getRemark() {
        return remark;
    }

    public String getSportType() {
        return sportType;
    }

    public String getStadiumId() {
        return stadiumInfo == null ? "" : stadiumInfo.getId();
    }

    public Stadium getStadiumInfo() {
        return stadiumInfo;
    }

    public String getStadiumName() {
        return stadiumInfo == null ? "" : stadiumInfo.getName();
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTeamAScore() {
        return teamAScore;
    }

    public int getTeamBScore() {
        return teamBScore;
    }


    /**
     * Lower resolutions reuse the 720P URL with a suffix: "_290" here and "_550" for 480P, so all
     * three follow the cloud-patch choice in getLivePullUrlHi.
     */
    public String getUrlFor290P() {
        return getUrlFor720P() + "_290";
    }

    public String getUrlFor480P() {
        return getUrlFor720P() + "_550";
    }

    public String getUrlFor720P() {
        return getLivePullUrlHi();
    }

    public String getVsName() {
        // Uses gameName when it is non-empty; otherwise it returns, for example, "H vs G" from the
        // two team names, which fall back to placeholders if a team is missing.
        if (!TextUtils.isEmpty(gameName)) {
            return gameName;
        } else {
            return  getHomeTeamName() + " vs " + getGuestTeamName();
        }
    }

    /**
     * 是否视为比赛已经进入可追播视频的阶段
     *
     * @return true表示可以播放视频，false 表示不可播放视频
     */
    public boolean hasLiveVideo() {
        // Tests the same four in-play codes as isGaming, so a finished game (21 to 23) returns
        // false here.
        return GameStatus.GAMING_HALF_ONE == gameMixStatus
                || GameStatus.GAMING_HALF_TWO == gameMixStatus
                || GameStatus.GAMING_BREAK == gameMixStatus
                || GameStatus.GAMING_OVERTIME == gameMixStatus;
    }

    /**
     * ---- 比赛状态快捷获取 ----
     */

    public boolean isEnd() {
        // Matches any of the three end codes, 21, 22 or 23.
        return gameMixStatus == GameStatus.END_REGULAR
                || gameMixStatus == GameStatus.END_EXTRA
                || gameMixStatus == GameStatus.END_FINAL;
    }

    public boolean isFavourite() {
        // Only 1 counts as a favourite; every other value is false.
        return isFav == 1;
    }

    public boolean isGaming() {
        return gameMixStatus == GameStatus.GAMING_HALF_TWO
                || gameMixStatus == GameStatus.GAMING_HALF_ONE
                || gameMixStatus == GameStatus.GAMING_BREAK
                || gameMixStatus == GameStatus.GAMING_OVERTIME;
    }

    public boolean isNotStart() {
        return gameMixStatus == GameStatus.NOT_START_PENDING
                || gameMixStatus == GameStatus.NOT_START_READY;
    }

    @Override
    public boolean isSameGroup(Game target) {
        // Both start times are reduced to yyyy-MM-dd, so two games on the same day share a group
        // whatever their hour; target must not be null.
        String companionDate = TimeUtil.formatDate(target.getStartTime(), "yyyy-MM-dd");
        String originDate = TimeUtil.formatDate(getStartTime(), "yyyy-MM-dd");
        return originDate.equals(companionDate);
    }

    /**
     * ---- 数据设置快捷接口 ----
     */

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameMixStatus(int gameMixStatus) {
        // No range check is done; a value outside GameStatus leaves isNotStart, isGaming and isEnd
        // all false.
        this.gameMixStatus = gameMixStatus;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGuestTeam(Team guestTeam) {
        this.guestTeam = guestTeam;
    }

    public void setHomeTeam(Team homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setStadiumInfo(Stadium stadiumInfo) {
        this.stadiumInfo = stadiumInfo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTeamAScore(int teamAScore) {
        this.teamAScore = teamAScore;
    }

    public void setTeamBScore(int teamBScore) {
        this.teamBScore = teamBScore;
    }
}
