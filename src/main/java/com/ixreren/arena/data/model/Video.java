/*
 * Models a playable video record and implements IVideo by deriving display values from raw fields,
 * with several getters falling back to a second field or to empty text when the first is missing.
 * Playback locations come from the videoPaths list of VideoPathInfo entries, searched by
 * resolution, with path as the default. The nested Resolution type pairs a resolution key with a
 * display label and offers three preset pairs as constants. All three types are Parcelable, and
 * each one's Parcel constructor must read in the order its writeToParcel writes.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Video implements Parcelable,IVideo {
	public long id;
	public long videoId;
	public String type;
	public String sportType;
	public String snapshot;
	public String screenshot;
	public String title;
	public String stadiumName;
	public String startTime;
	public String endTime;
	public String date;
	public String path;
	public long viewCount;
	public String gameId;
	public int makeType;	//视频制作类型 1、人工  2、自动
	public String videoType;//视频类型
	public String cutVideoType;
	public String manualVideoType;
	public int praiseNum;
	public List<VideoPathInfo> videoPaths = new ArrayList<>();

	/**
	 * The makeType values that getVideoType recognizes; any other value yields an empty type.
	 */
	public static final int MAKE_TYPE_MANUAL = 1;
	public static final int MAKE_TYPE_CUT = 2;

	public Video(){

	}

	/**
	 * Twenty values are read in the order writeToParcel writes them, ending with the typed list of
	 * VideoPathInfo.
	 */
	protected Video(Parcel in) {
		this.id = in.readLong();
		this.videoId = in.readLong();
		this.type = in.readString();
		this.sportType = in.readString();
		this.snapshot = in.readString();
		this.screenshot = in.readString();
		this.title = in.readString();
		this.stadiumName = in.readString();
		this.startTime = in.readString();
		this.endTime = in.readString();
		this.date = in.readString();
		this.path = in.readString();
		this.viewCount = in.readLong();
		this.gameId = in.readString();
		this.makeType = in.readInt();
		this.videoType = in.readString();
		this.cutVideoType = in.readString();
		this.manualVideoType = in.readString();
		this.praiseNum = in.readInt();
		this.videoPaths = in.createTypedArrayList(VideoPathInfo.CREATOR);
	}

	public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
		@Override
		public Video createFromParcel(Parcel source) {
			return new Video(source);
		}

		@Override
		public Video[] newArray(int size) {
			return new Video[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getDate() {
		return date;
	}
	public String getGameId() {
		return gameId;
	}

	/**
	 * Returns videoId, not id, while getVideoId prefers id and falls back to videoId only when id
	 * is 0, so the two getters differ when both fields are set.
	 */
	public long getId() {
		return videoId;
	}

	@Override
	public int getMakeType() {
		return makeType;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Returns the videoPath of the first entry whose resolution matches res ignoring case,
	 * otherwise path. Example: with entries 480p→a and 720p→b, res "720P" gives b and res "1080p"
	 * gives path. res must be non-null because equalsIgnoreCase is called on it, and the list must
	 * be non-null because it is iterated directly.
	 */
	public String getPathBy(String res){
		String pathRet = path;
		for(VideoPathInfo pathInfo : videoPaths){
			if(res.equalsIgnoreCase(pathInfo.getResolution())){
				pathRet = pathInfo.getVideoPath();
				break;
			}
		}
		return pathRet;
	}

	@Override
	public int getPraiseNum() {
		return praiseNum;
	}

	@Override
	public String getShownTitle() {
		// A missing stadium or title becomes empty text, and the space follows only a stadium:
		// stadiumName "East" with title "Final" gives "East Final", while a null stadium gives
		// just "Final".
		String stadium = stadiumName == null ? "" : stadiumName + " ";
		String videoTitle = title == null ? "" : title;
		return stadium + videoTitle;
	}

	/**
	 * Keeps the text before the first space, so "day time" becomes "day"; a value with no space is
	 * returned whole. date must be non-null because contains is called on it.
	 */
	public String getSimpleDate(){
		String simpleDate = date;
		if(date.contains(" ")){
			simpleDate = date.substring(0,date.indexOf(" "));
		}
		return simpleDate;
	}

	@Override
	public String getSnapshot() {
		// TextUtils.isEmpty treats null and "" alike, so either one falls back to screenshot.
		return TextUtils.isEmpty(snapshot) ? screenshot : snapshot;
	}

	public String getStadiumName() {
		return stadiumName;
	}

	@Override
	public String getStartTime() {
		return startTime;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public String getType() {
		return TextUtils.isEmpty(type) ? sportType: type;
	}

	@Override
	public long getVideoId() {
		return id == 0 ? videoId : id;
	}

	@Override
	public String getVideoPath(String resolution) {
		// Same lookup as getPathBy, but it allows a null list; here the comparison is called on
		// each entry's resolution, so every entry needs a non-null resolution.
		if(videoPaths != null){
			for(VideoPathInfo videoPathInfo : videoPaths){
				if(videoPathInfo.getResolution().equalsIgnoreCase(resolution)){
					return videoPathInfo.getVideoPath();
				}
			}
		}

		return path;
	}
	@Override
	public String getVideoType() {
		// Reads the field that belongs to the make type, not the videoType field: makeType 2
		// returns cutVideoType, makeType 1 returns manualVideoType, and any other makeType or a
		// null result gives "".
		String videoType = "";
		if(makeType == MAKE_TYPE_CUT){
			videoType = cutVideoType;
		}else if(makeType == MAKE_TYPE_MANUAL){
			videoType = manualVideoType;
		}
		return videoType == null ? "" : videoType;
	}

	@Override
	public String getVideoTypeAndTitle() {
		String videoType = getVideoType();
		String title = "";
		// With a type, it is bracketed and put in front of the title with no space, so type "Goal"
		// and title "Final" give "[Goal]Final".
		if(TextUtils.isEmpty(videoType)){
			title = this.title;
		}else{
			title = "[" + videoType + "]" + this.title;
		}
		return title;
	}

	@Override
	public long getViewCount() {
		return viewCount;
	}

	public void setDate(String date) {
		this.date = date;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setMakeType(int makeType) {
		this.makeType = makeType;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setSnapshot(String snapshot) {
		this.snapshot = snapshot;
	}
	public void setStadiumName(String stadiumName) {
		this.stadiumName = stadiumName;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVideoPaths(List<VideoPathInfo> videoPaths) {
		this.videoPaths = videoPaths;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeLong(this.videoId);
		dest.writeString(this.type);
		dest.writeString(this.sportType);
		dest.writeString(this.snapshot);
		dest.writeString(this.screenshot);
		dest.writeString(this.title);
		dest.writeString(this.stadiumName);
		dest.writeString(this.startTime);
		dest.writeString(this.endTime);
		dest.writeString(this.date);
		dest.writeString(this.path);
		dest.writeLong(this.viewCount);
		dest.writeString(this.gameId);
		dest.writeInt(this.makeType);
		dest.writeString(this.videoType);
		dest.writeString(this.cutVideoType);
		dest.writeString(this.manualVideoType);
		dest.writeInt(this.praiseNum);
		dest.writeTypedList(this.videoPaths);
	}

	/**
	 * Pairs one resolution string with the path used for it; getVideoPath and getPathBy scan a
	 * list of these.
	 */
	public static class VideoPathInfo implements Parcelable {
		private String resolution;
		private String videoPath;

		public VideoPathInfo(){

		}

		protected VideoPathInfo(Parcel in) {
			this.resolution = in.readString();
			this.videoPath = in.readString();
		}

		public static final Parcelable.Creator<VideoPathInfo> CREATOR = new Parcelable.Creator<VideoPathInfo>() {
			@Override
			public VideoPathInfo createFromParcel(Parcel source) {
				return new VideoPathInfo(source);
			}

			@Override
			public VideoPathInfo[] newArray(int size) {
				return new VideoPathInfo[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		public String getResolution() {
			return resolution;
		}

		public String getVideoPath() {
			return videoPath;
		}

		public void setResolution(String resolution) {
			this.resolution = resolution;
		}

		public void setVideoPath(String videoPath) {
			this.videoPath = videoPath;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.resolution);
			dest.writeString(this.videoPath);
		}
	}

	/**
	 * Pairs a resolution key with a display label, with presets for 290p, 480p and 720p; the two
	 * strings go into the Parcel key first, then label.
	 */
	public static class Resolution implements Parcelable{
		public static final String RESOLUTION_KEY_290P = "290p";
		public static final String RESOLUTION_KEY_480P = "480p";
		public static final String RESOLUTION_KEY_720P = "720p";

		public static final String RESOLUTION_VALUE_290P = "标清";
		public static final String RESOLUTION_VALUE_480P = "高清";
		public static final String RESOLUTION_VALUE_720P = "超清";

		public String resolutionKey;
		public String resolutionValue;

		public Resolution(){

		}

		public Resolution(String resolutionKey,String resolutionValue){
			this.resolutionKey = resolutionKey;
			this.resolutionValue = resolutionValue;
		}

		protected Resolution(Parcel in) {
			this.resolutionKey = in.readString();
			this.resolutionValue = in.readString();
		}

		public static final Parcelable.Creator<Resolution> CREATOR = new Parcelable.Creator<Resolution>() {
			@Override
			public Resolution createFromParcel(Parcel source) {
				return new Resolution(source);
			}

			@Override
			public Resolution[] newArray(int size) {
				return new Resolution[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.resolutionKey);
			dest.writeString(this.resolutionValue);
		}
	}
}
