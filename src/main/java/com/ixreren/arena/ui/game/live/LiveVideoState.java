/*
 * Holds the state of a live video player (playing, controls shown, full screen, and the stream
 * URL) as a Parcelable, so it can be carried across bundles. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: three flags, then the URL.
 */
package com.ixreren.arena.ui.game.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveVideoState implements Parcelable {
    protected boolean isPlaying;//播放状态
    protected boolean controlsVisible;//显示title和播放控制面板
    protected boolean fullScreen;//全屏状态
    protected String playUrl;//播放地址


    public static final Parcelable.Creator<LiveVideoState> CREATOR = new Parcelable.Creator<LiveVideoState>() {
        @Override
        public LiveVideoState createFromParcel(Parcel source) {
            return new LiveVideoState(source);
        }

        @Override
        public LiveVideoState[] newArray(int size) {
            return new LiveVideoState[size];
        }
    };

    public LiveVideoState() {
    }

    /**
     * Each boolean comes back from a byte where any nonzero value means true, matching the
     * 0x01/0x00 that writeToParcel writes.
     */
    protected LiveVideoState(Parcel in) {
        this.isPlaying = in.readByte() != 0;
        this.controlsVisible = in.readByte() != 0;
        this.fullScreen = in.readByte() != 0;
        this.playUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(" 播放状态:" + isPlaying);
        result.append(" 显示title和播放控制面板:" + controlsVisible);
        result.append(" 全屏状态:" + fullScreen);
        result.append(" 播放地址:" + playUrl);
        return result.toString();
    }

    /**
     * Changing this order, or adding a field here, also requires the same change in the Parcel
     * constructor, or the values will be read into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isPlaying ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(this.controlsVisible ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(this.fullScreen ? (byte) 0x01 : (byte) 0x00);
        dest.writeString(this.playUrl);
    }
}
