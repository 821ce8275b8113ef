/*
 * Parcelable view of a playable video: titles and dates for display, view and praise counts, type
 * and sport fields, ids, snapshot, stadium and game, and a playback path selected by definition.
 */
package com.ixreren.arena.ui.video.vod;

import android.os.Parcelable;

public interface IVodVideo extends Parcelable{

    public abstract String getShownTitle();
    public abstract String getSimpleDate();
    public abstract String getCreateDate();
    public abstract long getViewCount();
    public abstract int getPraiseNum();
    public abstract String getVideoType();
    public abstract String getVideoType4DbV6();
    public abstract String getSportType();
    public abstract long getId();
    public abstract String getTitle();
    public abstract String getSnapshot();
    public abstract String getStadiumName();
    public abstract String getGameId();
    public abstract String getVideoTypeAndTitle();
    public abstract String getVideoPath(String definition);
}
