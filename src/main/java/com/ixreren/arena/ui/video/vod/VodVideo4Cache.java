/*
 * Adapts a LocalVideo into the IVodVideo that openLocalVideo passes to VodVideoActivity. The
 * constructor copies the title, id, snapshot, type and sport type. It puts the local file path
 * into one stream slot chosen by the resolution label and precomputes shownTitle. Praise and view
 * counts are always 0, and the simple date is null. The Parcel constructor and writeToParcel carry
 * the same eighteen values in the same order.
 */
package com.ixreren.arena.ui.video.vod;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixreren.arena.data.local.LocalVideo;

public class VodVideo4Cache implements IVodVideo {
    private String title;
    private long videoId;
    private String snapshot;
    private String videoType;
    /**
     * These fields, with courtId, timeLength and stream1080p, are not set from LocalVideo. They
     * stay null or 0 unless read back from a Parcel.
     */
    private String videoTypeDbV6;
    private String gameId;
    private String stadiumId;
    private String stadiumName;
    private String courtId;
    private String sportType;

    private int timeLength;
    private String stream1080p;
    private String stream720p;
    private String stream480p;
    private String stream290p;
    private boolean isFavorite;

    private String path;

    private String shownTitle;

    private String createDate;


    public VodVideo4Cache(LocalVideo local) {
        title = local.getTitle();
        videoId = local.getId();
        snapshot = local.getSnapshotUrl();
        videoType = local.getType();
        sportType = local.getSportType();

        // A label of "超清" puts the path in the 720p slot and "高清" puts it in the 480p slot. Any
        // other label, including null, puts it in 290p, so exactly one slot is filled.
        if ("超清".equals(local.getResolution())) {
            stream720p = local.getLocalPath();
        } else if ("高清".equals(local.getResolution())) {
            stream480p = local.getLocalPath();
        } else {
            stream290p = local.getLocalPath();
        }

        createDate = local.getCreateDate();

        path = local.getLocalPath();

        // stadiumName is never set in this constructor, so shownTitle is just the title, or ""
        // when the title is null.
        shownTitle = stadiumName == null ? "" : (stadiumName + " ");
        shownTitle += title == null ? "" : title;
    }

    /**
     * Reads must mirror writeToParcel field by field. A changed order or a missing value shifts
     * every later field.
     */
    protected VodVideo4Cache(Parcel in) {
        title = in.readString();
        videoId = in.readLong();
        snapshot = in.readString();
        videoType = in.readString();
        videoTypeDbV6 = in.readString();
        gameId = in.readString();
        stadiumId = in.readString();
        stadiumName = in.readString();
        courtId = in.readString();
        sportType = in.readString();
        timeLength = in.readInt();
        stream1080p = in.readString();
        stream720p = in.readString();
        stream480p = in.readString();
        stream290p = in.readString();
        path = in.readString();
        shownTitle = in.readString();
        createDate = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild the object when it is read back from an Intent or
     * Bundle.
     */
    public static final Parcelable.Creator<VodVideo4Cache> CREATOR = new Parcelable.Creator<VodVideo4Cache>() {
        @Override
        public VodVideo4Cache createFromParcel(Parcel in) {
            return new VodVideo4Cache(in);
        }

        @Override
        public VodVideo4Cache[] newArray(int size) {
            return new VodVideo4Cache[size];
        }
    };

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getId() {
        return videoId;
    }

    @Override
    public String getSnapshot() {
        return snapshot;
    }

    @Override
    public String getVideoType() {
        return videoType;
    }

    @Override
    public String getVideoTypeAndTitle() {
        String prefix = getVideoType();
        // A type "Replay" with title "Final" gives "[Replay]Final". A null or empty type returns
        // the title alone, which may itself be null.
        return TextUtils.isEmpty(prefix) ? title : ("[" + prefix + "]" + title);
    }

    @Override
    public String getVideoType4DbV6() {
        return videoTypeDbV6;
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    @Override
    public String getStadiumName() {
        return stadiumName;
    }

    @Override
    public String getSportType() {
        return sportType;
    }

    @Override
    public String getVideoPath(String videoQuality) {
        String path = null;
        // A null quality throws in the string switch. "1080p" and unknown labels return null. For
        // example, a "高清" video returns its path for "480p" and null for "720p".
        switch (videoQuality) {
            case "720p":
                path = stream720p;
                break;
            case "480p":
                path = stream480p;
                break;
            case "290p":
                path = stream290p;
                break;
        }
        return path;
    }

    @Override
    public int getPraiseNum() {
        // With praise and views both 0, VodRelativeItemView hides both counts for cached videos.
        return 0;
    }

    @Override
    public long getViewCount() {
        return 0;
    }

    @Override
    public String getSimpleDate() {
        return null;
    }


    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }


    @Override
    public String getShownTitle() {
        return shownTitle;
    }

    @Override
    public String getCreateDate() {
        return createDate;
    }


    /**
     * The write order must stay identical to the Parcel constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(title);
        dest.writeLong(videoId);
        dest.writeString(snapshot);
        dest.writeString(videoType);
        dest.writeString(videoTypeDbV6);
        dest.writeString(gameId);
        dest.writeString(stadiumId);
        dest.writeString(stadiumName);
        dest.writeString(courtId);
        dest.writeString(sportType);
        dest.writeInt(timeLength);
        dest.writeString(stream1080p);
        dest.writeString(stream720p);
        dest.writeString(stream480p);
        dest.writeString(stream290p);
        dest.writeString(path);
        dest.writeString(shownTitle);
        dest.writeString(createDate);

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }
}
