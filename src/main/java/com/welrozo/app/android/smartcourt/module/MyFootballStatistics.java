package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import com.welrozo.app.android.smartcourt.view.my.data.ScoreTextFormatter;

/**
 * Parcelable record of one player's football statistics for one game. Counts are ints and the two
 * rates are strings. vsText and startDate are display caches kept out of the parcel.
 */
public class MyFootballStatistics implements Parcelable{

	  /**
	   * An int field that is never set reads as 0, both in memory and after parceling.
	   */
	  private int	goal;	//	进球	
      private int	ownGoal;//	乌龙球	
      private int	passBall;	//	传球	
      private int	shooting;	//	射门	
      private int	shootingOn;	//	射门正中球门	
      private String	shootingGoalRate;	//	射正率	
      private int	cornerKickGoal;	//	角球破门	
      private int	offSite;	//	越位	
      private int	intercept;	//	拦截	
      private String	interceptOkRate;	//	拦截成功率	
      private int	foul;	//	犯规	
      private int	foulWarn;	//	犯规警告	
      private int	foulYellowCard;	//	犯规黄牌	
      private int	foulRedCard;	//	犯规红牌	

        // 比赛开始时间
        private String gameStartTime;
        //主队名称
        private String gameHomeTeamName;
        //客队名称
        private String gameGuestTeamName;
        //主队分数
        private int gameHomeTeamScore;
        //客队分数
        private int gameGuestTeamScore;
        //上场时间
        private int playingTime;
      
    /**
     * Filled lazily by getVSInfo and not parceled. Null means it has not been built yet.
     */
    private SpannableString vsText;
        
    /**
     * Filled lazily by getStartDate and not parceled.
     */
    private String startDate = null;
        
    /**
	 * @return the ownGoal
	 */
	public int getOwnGoal() {
		return ownGoal;
	}

	/**
	 * @param ownGoal the ownGoal to set
	 */
	public void setOwnGoal(int ownGoal) {
		this.ownGoal = ownGoal;
	}

	/**
	 * @return the goal
	 */
	public int getGoal() {
		return goal;
	}

	/**
	 * @param goal the goal to set
	 */
	public void setGoal(int goal) {
		this.goal = goal;
	}

	/**
	 * @return the passBall
	 */
	public int getPassBall() {
		return passBall;
	}

	/**
	 * @param passBall the passBall to set
	 */
	public void setPassBall(int passBall) {
		this.passBall = passBall;
	}

	/**
	 * @return the shooting
	 */
	public int getShooting() {
		return shooting;
	}

	/**
	 * @param shooting the shooting to set
	 */
	public void setShooting(int shooting) {
		this.shooting = shooting;
	}

	/**
	 * @return the shootingOn
	 */
	public int getShootingOn() {
		return shootingOn;
	}

	/**
	 * @param shootingOn the shootingOn to set
	 */
	public void setShootingOn(int shootingOn) {
		this.shootingOn = shootingOn;
	}

	/**
	 * @return the shootingGoalRate
	 */
	public String getShootingGoalRate() {
		return shootingGoalRate;
	}

	/**
	 * @param shootingGoalRate the shootingGoalRate to set
	 */
	public void setShootingGoalRate(String shootingGoalRate) {
		this.shootingGoalRate = shootingGoalRate;
	}

	/**
	 * @return the cornerKickGoal
	 */
	public int getCornerKickGoal() {
		return cornerKickGoal;
	}

	/**
	 * @param cornerKickGoal the cornerKickGoal to set
	 */
	public void setCornerKickGoal(int cornerKickGoal) {
		this.cornerKickGoal = cornerKickGoal;
	}

	/**
	 * @return the offSite
	 */
	public int getOffSite() {
		return offSite;
	}

	/**
	 * @param offSite the offSite to set
	 */
	public void setOffSite(int offSite) {
		this.offSite = offSite;
	}

	/**
	 * @return the intercept
	 */
	public int getIntercept() {
		return intercept;
	}

	/**
	 * @param intercept the intercept to set
	 */
	public void setIntercept(int intercept) {
		this.intercept = intercept;
	}

	/**
	 * @return the interceptOkRate
	 */
	public String getInterceptOkRate() {
		return interceptOkRate;
	}

	/**
	 * @param interceptOkRate the interceptOkRate to set
	 */
	public void setInterceptOkRate(String interceptOkRate) {
		this.interceptOkRate = interceptOkRate;
	}

	/**
	 * @return the foul
	 */
	public int getFoul() {
		return foul;
	}

	/**
	 * @param foul the foul to set
	 */
	public void setFoul(int foul) {
		this.foul = foul;
	}

	/**
	 * @return the foulWarn
	 */
	public int getFoulWarn() {
		return foulWarn;
	}

	/**
	 * @param foulWarn the foulWarn to set
	 */
	public void setFoulWarn(int foulWarn) {
		this.foulWarn = foulWarn;
	}

	/**
	 * @return the foulYellowCard
	 */
	public int getFoulYellowCard() {
		return foulYellowCard;
	}

	/**
	 * @param foulYellowCard the foulYellowCard to set
	 */
	public void setFoulYellowCard(int foulYellowCard) {
		this.foulYellowCard = foulYellowCard;
	}

	/**
	 * @return the foulRedCard
	 */
	public int getFoulRedCard() {
		return foulRedCard;
	}

	/**
	 * @param foulRedCard the foulRedCard to set
	 */
	public void setFoulRedCard(int foulRedCard) {
		this.foulRedCard = foulRedCard;
	}

	/**
	 * @return the gameStartTime
	 */
	public String getGameStartTime() {
		return gameStartTime;
	}

	/**
	 * @param gameStartTime the gameStartTime to set
	 */
	public void setGameStartTime(String gameStartTime) {
		this.gameStartTime = gameStartTime;
	}

	/**
	 * @return the gameHomeTeamName
	 */
	public String getGameHomeTeamName() {
		return gameHomeTeamName;
	}

	/**
	 * @param gameHomeTeamName the gameHomeTeamName to set
	 */
	public void setGameHomeTeamName(String gameHomeTeamName) {
		this.gameHomeTeamName = gameHomeTeamName;
	}

	/**
	 * @return the gameGuestTeamName
	 */
	public String getGameGuestTeamName() {
		return gameGuestTeamName;
	}

	/**
	 * @param gameGuestTeamName the gameGuestTeamName to set
	 */
	public void setGameGuestTeamName(String gameGuestTeamName) {
		this.gameGuestTeamName = gameGuestTeamName;
	}

	/**
	 * @return the gameHomeTeamScore
	 */
	public int getGameHomeTeamScore() {
		return gameHomeTeamScore;
	}

	/**
	 * @param gameHomeTeamScore the gameHomeTeamScore to set
	 */
	public void setGameHomeTeamScore(int gameHomeTeamScore) {
		this.gameHomeTeamScore = gameHomeTeamScore;
	}

	/**
	 * @return the gameGuestTeamScore
	 */
	public int getGameGuestTeamScore() {
		return gameGuestTeamScore;
	}

	/**
	 * @param gameGuestTeamScore the gameGuestTeamScore to set
	 */
	public void setGameGuestTeamScore(int gameGuestTeamScore) {
		this.gameGuestTeamScore = gameGuestTeamScore;
	}

	/**
	 * @return the playingTime
	 */
	public int getPlayingTime() {
		return playingTime;
	}

	/**
	 * @param playingTime the playingTime to set
	 */
	public void setPlayingTime(int playingTime) {
		this.playingTime = playingTime;
	}

	
    //是否首发 0否 1 是
  	private int isFirst;
    
	
	/**
	 * @return the isFirst
	 */
	public int getIsFirst() {
		return isFirst;
	}

	/**
	 * @param isFirst the isFirst to set
	 */
	public void setIsFirst(int isFirst) {
		this.isFirst = isFirst;
	}

	/**
	 * 
	 * 获取比赛对阵信息
	 */
	public CharSequence getVSInfo()
	{
		// Built once from the team names. Later name changes made through the setters are not
		// reflected.
		if (vsText != null)
		{
			return vsText;
		}		
		else
		{
			vsText = ScoreTextFormatter.formatVsText(getGameHomeTeamName(), getGameGuestTeamName());
			return vsText;
		}
	}


	/**
	 * 获取日期日分的标题行，首次调用时生成并缓存
	 *
	 * @return String
	 */	
	public String getStartDate()
	{		
		// A null result from formatStartDate is not kept, so the formatter runs again on every
		// call until it returns a value. A cached text ignores later setGameStartTime calls.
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

	/**
	 * Parcel序列化构造函数
	 */
	public MyFootballStatistics(Parcel in)
	{
		// Reads the 21 fields in the order writeToParcel writes them, using the matching read per
		// field. A field written with writeInt must be read with readInt, and a string with
		// readString. A mismatch in order or type misaligns every later field.
		this.goal = in.readInt();
		this.ownGoal = in.readInt();
		this.passBall = in.readInt();
		this.shooting = in.readInt();
        this.shootingOn = in.readInt();
        this.shootingGoalRate = in.readString();
        this.cornerKickGoal = in.readInt();
        this.offSite = in.readInt();
        this.intercept = in.readInt();
        this.interceptOkRate = in.readString();
        this.foul = in.readInt();
        this.foulWarn = in.readInt();
        this.foulYellowCard = in.readInt();
        this.foulRedCard = in.readInt();
        this.gameStartTime = in.readString();
        this.gameHomeTeamName = in.readString();
        this.gameGuestTeamName = in.readString();
        this.gameHomeTeamScore = in.readInt();
        this.gameGuestTeamScore = in.readInt();
        this.playingTime = in.readInt();
        this.isFirst = in.readInt();
	}
	
	/**
	 * Leaves every int at 0 and every string null, for filling through the setters.
	 */
	public MyFootballStatistics()
	{
		
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/*
	 * 序列化数据
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Must mirror the Parcel constructor field for field. isFirst comes last in both, even
		// though it is declared further down in the class.
		dest.writeInt(this.goal);
		dest.writeInt(this.ownGoal);
		dest.writeInt(this.passBall);
		dest.writeInt(this.shooting);
        dest.writeInt(this.shootingOn);
        dest.writeString(this.shootingGoalRate);
        dest.writeInt(this.cornerKickGoal);
        dest.writeInt(this.offSite);
        dest.writeInt(this.intercept);
        dest.writeString(this.interceptOkRate);
        dest.writeInt(this.foul);
        dest.writeInt(this.foulWarn);
        dest.writeInt(this.foulYellowCard);
        dest.writeInt(this.foulRedCard);
        dest.writeString(this.gameStartTime);
        dest.writeString(this.gameHomeTeamName);
        dest.writeString(this.gameGuestTeamName);
        dest.writeInt(this.gameHomeTeamScore);
        dest.writeInt(this.gameGuestTeamScore);
        dest.writeInt(this.playingTime);
        // isFirst is a primitive int here, so it cannot be null and needs no check before
        // parceling.
        dest.writeInt(this.isFirst);
	}

	// 序列化对象接口
	public static final Parcelable.Creator<MyFootballStatistics> CREATOR = new MyFootballStatisticsCreator();
	
	/**
	 * createFromParcel delegates to the public Parcel constructor. newArray only allocates,
	 * leaving every slot null.
	 */
	static public class MyFootballStatisticsCreator implements Parcelable.Creator<MyFootballStatistics>{
		@Override
		public MyFootballStatistics createFromParcel(Parcel source) {
			return new MyFootballStatistics(source);
		}

		@Override
		public MyFootballStatistics[] newArray(int size) {
			return new MyFootballStatistics[size];
		}
		
	}
}
