/*
 * Adapts a Video model to the IVodVideo interface by forwarding nearly every getter to the wrapped
 * Video. It adds only two derived values: a title with a bracketed type prefix, and a creation
 * date reformatted through TimeUtils. It is Parcelable by writing the wrapped Video as one nested
 * parcelable, so VodVideoActivity can read it back from the "current_video" Intent extra as an
 * IVodVideo.
 */
package com.ixreren.arena.ui.video.vod;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixreren.arena.data.model.Video;
import com.ixreren.framework.util.TimeUtils;

public class VodVideo4Video implements IVodVideo {
    /**
     * The wrapped model. Every getter except getSimpleDate dereferences it without a null check,
     * so callers must pass a non-null Video.
     */
    private Video video;

    public VodVideo4Video(Video video) {
        this.video = video;
    }

    @Override
    public long getId() {
        return video.getVideoId();
    }

    @Override
    public String getTitle() {
        return video.getTitle();
    }

    @Override
    public String getShownTitle() {
        return video.getShownTitle();
    }

    @Override
    public String getVideoPath(String resolution) {
        return video.getVideoPath(resolution);
    }

    @Override
    public String getSnapshot() {
        return video.getSnapshot();
    }

    @Override
    public int getPraiseNum() {
        return video.getPraiseNum();
    }

    @Override
    public long getViewCount() {
        return video.getViewCount();
    }

    @Override
    public String getSportType() {
        return video.getType();
    }

    @Override
    public String getVideoType() {
        return video.getVideoType();
    }

    @Override
    public String getVideoTypeAndTitle() {
        // Type "Highlights" with title "Final" gives "[Highlights]Final", with no space between
        // them; a null or empty type returns the title alone.
        String videoType = getVideoType();
        if (TextUtils.isEmpty(videoType)) {
            return getTitle();
        } else {
            return "[" + videoType + "]" + getTitle();
        }
    }

    @Override
    public String getStadiumName() {
        return video.getStadiumName();
    }

    @Override
    public String getCreateDate() {
        // A null or empty raw date gives "". A value containing a space is parsed as date plus
        // time, and any other value as a date only; both are then shortened by formatShortDate.
        String dateString = video.getDate();
        if (TextUtils.isEmpty(dateString)) {
            return "";
        }
        if (dateString.contains(" ")) {
            return TimeUtils.formatShortDate(TimeUtils.parseTime(dateString, "yyyy-MM-dd HH:mm:ss"));
        }
        return TimeUtils.formatShortDate(TimeUtils.parseTime(dateString, "yyyy-MM-dd"));
    }

    @Override
    public String getSimpleDate() {
        return video != null ? video.getSimpleDate() : null;
    }

    @Override
    public String getGameId() {
        return video.getGameId();
    }

    @Override
    public String getVideoType4DbV6() {
        // Returns the same value as getVideoType.
        return video.getVideoType();
    }

    /**
     * Restores the Video with Video's class loader and must mirror writeToParcel, which writes
     * only that single parcelable.
     */
    protected VodVideo4Video(Parcel in) {
        video = in.readParcelable(Video.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(video, flags);
    }

    /**
     * Android looks up this creator to rebuild instances from a Parcel, for example when
     * getParcelableExtra reads the Intent extra.
     */
    public static final Parcelable.Creator<VodVideo4Video> CREATOR = new Parcelable.Creator<VodVideo4Video>() {
        @Override
        public VodVideo4Video createFromParcel(Parcel source) {
            return new VodVideo4Video(source);
        }

        @Override
        public VodVideo4Video[] newArray(int size) {
            return new VodVideo4Video[size];
        }
    };
}
