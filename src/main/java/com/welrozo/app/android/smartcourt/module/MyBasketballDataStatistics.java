/*
 * Holds one player's per-game basketball statistics and the matching game details as strings, so
 * they can be passed between Android components through a Parcel. The Parcel constructor and
 * writeToParcel must handle the fields in exactly the same order, because a Parcel holds values by
 * position only. GetVSInfo and GetStartDate build their display text through ScoreTextFormatter on
 * first use and keep it in vsText and startDate. Those two cached values are not parcelled, so an
 * unparceled copy builds them again when first asked.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import com.welrozo.app.android.smartcourt.view.my.data.ScoreTextFormatter;

public class MyBasketballDataStatistics implements Parcelable{

	private String onePointShotHit;
	private String onePointShotHitRate;
	private String twoPointShotHit;
	private String twoPointShotHitRate;
	private String threePointShotHit;
	private String threePointShotHitRate;
	private String freeThrowShotHit;
	private String freeThrowShotHitRate;

	// 篮板
	private String offensiveRebound;
	// 助攻
	private String assist;
	// 抢断
	private String steal;
	// 失误
	private String turnover;
	// 犯规
	private String foul;
	// 盖帽
	private String blocking;
	// 得分
	private String score;
	// 效率
	private String efficiency;
	// 投篮出手
	private String shooting;
	// 投篮命中率
	private String fieldgoalPercentage;

	/**
	 * This field is not in declaration order in the Parcel. It is written and read straight after
	 * offensiveRebound, and both methods must keep it in that place.
	 */
	private String backboard;

	// 比赛开始时间
	private String gameStartTime;
	// 主队名称
	private String gameHomeTeamName;
	// 客队名称
	private String gameGuestTeamName;
	// 主队分数
	private String gameHomeTeamScore;
	// 客队分数
	private String gameGuestTeamScore;
	// 上场时间
	private String playingTime;

	private Integer isFirst;//是否首发 0否 1 是

	/**
	 * Caches the result of GetVSInfo. It stays null until the first call and is never written to
	 * the Parcel.
	 */
	private SpannableString vsText;
	
	/**
	 * Caches the result of GetStartDate. It is built from gameStartTime on first use and is not
	 * parcelled.
	 */
	private String startDate = null;
	
	/**
	 * This is the only constructor, so instances come from a Parcel through CREATOR or from code
	 * that can reach a protected constructor. Each read here must match the write at the same
	 * position in writeToParcel. Adding, removing or reordering a field in only one of the two
	 * methods shifts every value that follows it.
	 */
	protected MyBasketballDataStatistics(Parcel in) {
		onePointShotHit = in.readString();
		onePointShotHitRate = in.readString();
		twoPointShotHit = in.readString();
		twoPointShotHitRate = in.readString();
		threePointShotHit = in.readString();
		threePointShotHitRate = in.readString();
		freeThrowShotHit = in.readString();
		freeThrowShotHitRate = in.readString();
		offensiveRebound = in.readString();
		backboard = in.readString();
		assist = in.readString();
		steal = in.readString();
		turnover = in.readString();
		foul = in.readString();
		blocking = in.readString();
		score = in.readString();
		efficiency = in.readString();
		shooting = in.readString();
		fieldgoalPercentage = in.readString();
		gameStartTime = in.readString();
		gameHomeTeamName = in.readString();
		gameGuestTeamName = in.readString();
		gameHomeTeamScore = in.readString();
		gameGuestTeamScore = in.readString();
		playingTime = in.readString();
		// Reads a boxed value, so a null isFirst stays null in an unparceled copy.
		isFirst = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	public String getOnePointShotHit() {
		return onePointShotHit;
	}

	public void setOnePointShotHit(String onePointShotHit) {
		this.onePointShotHit = onePointShotHit;
	}

	public String getOnePointShotHitRate() {
		return onePointShotHitRate;
	}

	public void setOnePointShotHitRate(String onePointShotHitRate) {
		this.onePointShotHitRate = onePointShotHitRate;
	}

	public String getTwoPointShotHit() {
		return twoPointShotHit;
	}

	public void setTwoPointShotHit(String twoPointShotHit) {
		this.twoPointShotHit = twoPointShotHit;
	}

	public String getTwoPointShotHitRate() {
		return twoPointShotHitRate;
	}

	public void setTwoPointShotHitRate(String twoPointShotHitRate) {
		this.twoPointShotHitRate = twoPointShotHitRate;
	}

	public String getThreePointShotHit() {
		return threePointShotHit;
	}

	public void setThreePointShotHit(String threePointShotHit) {
		this.threePointShotHit = threePointShotHit;
	}

	public String getThreePointShotHitRate() {
		return threePointShotHitRate;
	}

	public void setThreePointShotHitRate(String threePointShotHitRate) {
		this.threePointShotHitRate = threePointShotHitRate;
	}

	public String getFreeThrowShotHit() {
		return freeThrowShotHit;
	}

	public void setFreeThrowShotHit(String freeThrowShotHit) {
		this.freeThrowShotHit = freeThrowShotHit;
	}

	public String getFreeThrowShotHitRate() {
		return freeThrowShotHitRate;
	}

	public void setFreeThrowShotHitRate(String freeThrowShotHitRate) {
		this.freeThrowShotHitRate = freeThrowShotHitRate;
	}

	public String getOffensiveRebound() {
		return offensiveRebound;
	}

	public void setOffensiveRebound(String offensiveRebound) {
		this.offensiveRebound = offensiveRebound;
	}

	public String getBackboard() {
		return backboard;
	}

	public void setBackboard(String backboard) {
		this.backboard = backboard;
	}

	public String getAssist() {
		return assist;
	}

	public void setAssist(String assist) {
		this.assist = assist;
	}

	public String getSteal() {
		return steal;
	}

	public void setSteal(String steal) {
		this.steal = steal;
	}

	public String getTurnover() {
		return turnover;
	}

	public void setTurnover(String turnover) {
		this.turnover = turnover;
	}

	public String getFoul() {
		return foul;
	}

	public void setFoul(String foul) {
		this.foul = foul;
	}

	public String getBlocking() {
		return blocking;
	}

	public void setBlocking(String blocking) {
		this.blocking = blocking;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getEfficiency() {
		return efficiency;
	}

	public void setEfficiency(String efficiency) {
		this.efficiency = efficiency;
	}

	public String getShooting() {
		return shooting;
	}

	public void setShooting(String shooting) {
		this.shooting = shooting;
	}

	public String getFieldgoalPercentage() {
		return fieldgoalPercentage;
	}

	public void setFieldgoalPercentage(String fieldgoalPercentage) {
		this.fieldgoalPercentage = fieldgoalPercentage;
	}

	public String getGameStartTime() {
		return gameStartTime;
	}

	/**
	 * Setting this after GetStartDate has run does not change the cached startDate, so the old
	 * date text is still returned.
	 */
	public void setGameStartTime(String gameStartTime) {
		this.gameStartTime = gameStartTime;
	}

	public String getGameHomeTeamName() {
		return gameHomeTeamName;
	}

	/**
	 * Setting this after GetVSInfo has run leaves the cached vsText unchanged. The same holds for
	 * the guest team name.
	 */
	public void setGameHomeTeamName(String gameHomeTeamName) {
		this.gameHomeTeamName = gameHomeTeamName;
	}

	public String getGameGuestTeamName() {
		return gameGuestTeamName;
	}

	public void setGameGuestTeamName(String gameGuestTeamName) {
		this.gameGuestTeamName = gameGuestTeamName;
	}

	public String getGameHomeTeamScore() {
		return gameHomeTeamScore;
	}

	public void setGameHomeTeamScore(String gameHomeTeamScore) {
		this.gameHomeTeamScore = gameHomeTeamScore;
	}

	public String getGameGuestTeamScore() {
		return gameGuestTeamScore;
	}

	public void setGameGuestTeamScore(String gameGuestTeamScore) {
		this.gameGuestTeamScore = gameGuestTeamScore;
	}

	public String getPlayingTime() {
		return playingTime;
	}

	public void setPlayingTime(String playingTime) {
		this.playingTime = playingTime;
	}

	public Integer getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(Integer isFirst) {
		this.isFirst = isFirst;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcelled contents hold only strings and one boxed Integer, with
		// no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(onePointShotHit);
		dest.writeString(onePointShotHitRate);
		dest.writeString(twoPointShotHit);
		dest.writeString(twoPointShotHitRate);
		dest.writeString(threePointShotHit);
		dest.writeString(threePointShotHitRate);
		dest.writeString(freeThrowShotHit);
		dest.writeString(freeThrowShotHitRate);
		dest.writeString(offensiveRebound);
		dest.writeString(backboard);
		dest.writeString(assist);
		dest.writeString(steal);
		dest.writeString(turnover);
		dest.writeString(foul);
		dest.writeString(blocking);
		dest.writeString(score);
		dest.writeString(efficiency);
		dest.writeString(shooting);
		dest.writeString(fieldgoalPercentage);
		dest.writeString(gameStartTime);
		dest.writeString(gameHomeTeamName);
		dest.writeString(gameGuestTeamName);
		dest.writeString(gameHomeTeamScore);
		dest.writeString(gameGuestTeamScore);
		dest.writeString(playingTime);
		// Written as a boxed value, so a null isFirst is kept as null.
		dest.writeValue(isFirst);
	}

	/**
	 * 比赛VS标题行，首次调用时生成并缓存
	 *
	 * @return CharSequence
	 */
	public CharSequence GetVSInfo()
	{
		// The null check is the only cache test. If formatVsText returns null, the formatter is
		// called again on every later call.
		if (vsText != null)
		{
			return vsText;
		}		
		else
		{
			// The formatter gets the team names as they are at this moment. The home name goes
			// first and the guest name second.
			vsText = ScoreTextFormatter.formatVsText(getGameHomeTeamName(), getGameGuestTeamName());
			return vsText;
		}
	}

	/**
	 * Android looks up this public static CREATOR field to rebuild instances and arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<MyBasketballDataStatistics> CREATOR = new MyBasketballDataStatisticsCreator();
	
	static public class MyBasketballDataStatisticsCreator implements Parcelable.Creator<MyBasketballDataStatistics>{
		@Override
		public MyBasketballDataStatistics createFromParcel(Parcel source) {
			return new MyBasketballDataStatistics(source);
		}

		@Override
		public MyBasketballDataStatistics[] newArray(int size) {
			// Returns an array of nulls of the requested size, which the Parcel code fills in.
			return new MyBasketballDataStatistics[size];
		}
		
	}

	/**
	 * 获取日期日分的标题行，首次调用时生成并缓存
	 *
	 * @return String
	 */	
	public String GetStartDate()
	{		
		// Works like GetVSInfo. A null result from formatStartDate is not cached, so it is
		// computed again on the next call.
		if (startDate != null)
		{
			return startDate;
		}		
		else
		{
			startDate = ScoreTextFormatter.formatStartDate(getGameStartTime());
			return startDate;
		}			
	}
}
