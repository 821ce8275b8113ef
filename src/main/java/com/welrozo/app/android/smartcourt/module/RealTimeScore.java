/*
 * Holds one live score update, meaning both teams' running totals, the event times and the game
 * status, and carries it across a Parcel. writeToParcel and the protected Parcel constructor use
 * the same order: a string, two ints, then two strings.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

public class RealTimeScore implements Parcelable {
	public static final Parcelable.Creator<RealTimeScore> CREATOR = new RealTimeScoreCreator();
	
	static public class RealTimeScoreCreator implements Parcelable.Creator<RealTimeScore>{
		@Override
		public RealTimeScore createFromParcel(Parcel source) {
			return new RealTimeScore(source);
		}

		@Override
		public RealTimeScore[] newArray(int size) {
			return new RealTimeScore[size];
		}
		
	}

	/**
	 * 事件绝对时间
	 */
	public String eventAbsoluteTime;
	/**
	 * 当前总得分A
	 */
	public int teamAScore;
	/**
	 * 当前总得分B
	 */
	public int teamBScore;
	/**
	 * 事件相对时间
	 */
	public String eventTime;
	/**
	 * 比赛状态
	 */
	public String gameStatus;
	
	public RealTimeScore() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.eventAbsoluteTime);
		dest.writeInt(this.teamAScore);
		dest.writeInt(this.teamBScore);
		dest.writeString(this.eventTime);
		dest.writeString(this.gameStatus);
	}
	
	/**
	 * Reads back in the order writeToParcel used. Changing the order of either method alone puts
	 * values into the wrong fields.
	 */
	protected RealTimeScore(Parcel in) {  
		this.eventAbsoluteTime 	= in.readString();
		this.teamAScore 		= in.readInt();
		this.teamBScore         = in.readInt();
		this.eventTime 			= in.readString();
		this.gameStatus			= in.readString();
    }  
}
