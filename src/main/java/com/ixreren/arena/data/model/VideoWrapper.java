/*
 * Wraps a Video with a game id and pack details (an isPack value, a pack count and a pack title)
 * so they are parcelled as one unit. The Video is written last even though it is declared first,
 * and the Parcel constructor reads it last to match.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoWrapper implements Parcelable {
	/**
	 * Starts as a blank Video so the no-argument constructor leaves it non-null; the Video
	 * constructor and unparcelling replace it.
	 */
	public Video video = new Video();
	public String gameId;
	public int isPack;
	public int videoPackCount;
	public String videoPackTitle;

    public VideoWrapper(){

    }

    protected VideoWrapper(Parcel in) {
        this.gameId = in.readString();
        this.isPack = in.readInt();
        this.videoPackCount = in.readInt();
        this.videoPackTitle = in.readString();
        this.video = in.readParcelable(Video.class.getClassLoader());
    }

    public VideoWrapper(Video video){
        this.video = video;
    }

    public static final Parcelable.Creator<VideoWrapper> CREATOR = new Parcelable.Creator<VideoWrapper>() {
        @Override
        public VideoWrapper createFromParcel(Parcel source) {
            return new VideoWrapper(source);
        }

        @Override
        public VideoWrapper[] newArray(int size) {
            return new VideoWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gameId);
        dest.writeInt(this.isPack);
        dest.writeInt(this.videoPackCount);
        dest.writeString(this.videoPackTitle);
        dest.writeParcelable(this.video, flags);
    }
}
