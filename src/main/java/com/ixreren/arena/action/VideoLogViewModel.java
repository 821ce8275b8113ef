/*
 * Pairs one VideoLogServerModel with an EventWatch so that a phase can be timed and its Duration
 * written into the model.
 */
package com.ixreren.arena.action;

/**
 * 视频日志与计时器的组合
 */
public class VideoLogViewModel {
    public VideoLogServerModel serverModel ;
    public EventWatch watch ;

    public VideoLogViewModel(String videoType) {
        serverModel = new VideoLogServerModel();
        watch = new EventWatch();
        serverModel.VideoType = videoType;
    }

    /**
     * VideoType values.
     */
    public static final String TYPE_VOD="VOD";
    public static final String TYPE_LIVE="Live";

    public static final int SUB_TYPE_1 = 1;
    public static final int SUB_TYPE_2 = 2;
    public static final int SUB_TYPE_3 = 3;
    public static final int SUB_TYPE_4 = 4;
    public static final int SUB_TYPE_5= 5;
    public static final int VERSION_1=1;

    /** 开始计时 */
    public void startWatch()
    {
        watch.start();
    }

    /**
     * Duration is copied only when keepDuration is true. false clears the watch and leaves
     * Duration unchanged.
     */
    public void stopWatch(boolean keepDuration) {
        // setWatching(true) must run before getDuration, because it computes the elapsed time and
        // clears paused; while paused is still set, getDuration resets the watch and returns 0.
        watch.setWatching(keepDuration);
        if(keepDuration==true)
        {
            serverModel.Duration = watch.getDuration();
        }
    }

    /**
     * True from startWatch until stopWatch; VideoActionLog treats this as an open measurement.
     */
    public boolean isPaused()
    {
        return watch.isPaused();
    }
}
