/*
 * Holds the score and timing of one node of a game, so it can be built field by field or passed
 * through a Parcel. writeToParcel and the package-private Parcel constructor use the same fixed
 * order. That order is six strings (game id, node, two step-count times, two absolute times)
 * followed by the two team scores as ints.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

public class NodeScore implements Parcelable {
    private static final String TAG = NodeScore.class.getSimpleName();
    
    /**
     * 比赛编号
     */
    private String gameId;
    
    /**
     * 比赛节点
     */
    private String competitionNode;
    
    /**
     * 节点比赛开始计步
     */
    private String startTime;
    
    /**
     * 节点比赛结束计步
     */
    private String endTime;
    
    /**
     * 节点比赛开始绝对时间
     */
    private String startAbsoluteTime;
    
    /**
     * 节点比赛结束绝对时间
     */
    private String endAbsoluteTime;
    
    /**
     * 节点比赛A队得分
     */
    public int teamAScore;
    
    /**
     * 节点比赛B队得分
     */
    public int teamBScore;
    
    
    public String getGameId() {
        return gameId;
    }
    
    public String getCompetitionNode() {
        return competitionNode;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartAbsoluteTime() {
        return startAbsoluteTime;
    }

    public String getEndAbsoluteTime() {
        return endAbsoluteTime;
    }

    public int getTeamAScore() {
        return teamAScore;
    }

    public int getTeamBScore() {
        return teamBScore;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
    
    public void setCompetitionNode(String competitionNode) {
        this.competitionNode = competitionNode;
    }



    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }



    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }



    public void setStartAbsoluteTime(String startAbsoluteTime) {
        this.startAbsoluteTime = startAbsoluteTime;
    }



    public void setEndAbsoluteTime(String endAbsoluteTime) {
        this.endAbsoluteTime = endAbsoluteTime;
    }



    /**
     * teamAScore and teamBScore are also public fields, so they can be set directly without this
     * setter. Both routes change the same value.
     */
    public void setTeamAScore(int teamAScore) {
        this.teamAScore = teamAScore;
    }



    public void setTeamBScore(int teamBScore) {
        this.teamBScore = teamBScore;
    }



    /**
     * Leaves every string null and both scores at 0 until the setters are called.
     */
    public NodeScore() {
        
    }
    
    @Override
    public int describeContents() {
        // Returns 0 because only strings and ints are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel does not record field names, so this order must match the reads in the Parcel
        // constructor one for one.
        dest.writeString(this.gameId);
        dest.writeString(this.competitionNode);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.startAbsoluteTime);
        dest.writeString(this.endAbsoluteTime);
        // Scores are written as plain ints. A score that was never set is sent and received as 0.
        dest.writeInt(this.teamAScore);
        dest.writeInt(this.teamBScore);
    }
    
    /**
     * Android needs this public static CREATOR field to rebuild NodeScore objects from a Parcel.
     */
    public static final Creator<NodeScore> CREATOR = new NodeScoreCreator();
    
    static public class NodeScoreCreator implements Creator<NodeScore> {

        @Override
        public NodeScore createFromParcel(Parcel source) {
            return new NodeScore(source);
        }

        @Override
        public NodeScore[] newArray(int size) {
            return new NodeScore[size];
        }
        
    }
    
    /**
     * Package-private, so outside this package a NodeScore is rebuilt only through CREATOR.
     * Reading in a different order from writeToParcel would put values into the wrong fields
     * without raising any error.
     */
    NodeScore(Parcel in) {
        this.gameId             = in.readString();
        this.competitionNode    = in.readString();
        this.startTime          = in.readString();
        this.endTime            = in.readString();
        this.startAbsoluteTime  = in.readString();
        this.endAbsoluteTime    = in.readString();
        this.teamAScore         = in.readInt();
        this.teamBScore         = in.readInt();
    }

}
