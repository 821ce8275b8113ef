package com.ixreren.arena.action;

/**
 * 日志视频
 */
public class VideoLogServerModel extends LogModel {
    /** 视频类型 */
    public String VideoType;
    /** 持续时长,单位:毫秒 */
    public long Duration;
    /** 码率 */
    public int StreamSpeed;
    /** 帧率 */
    public int Fps;
    /** 视频清晰度标准 1: 超清 2: 高清3:标清*/
    public String VideoStd;

    /**
     * Type and SubType are set by VideoActionLog, and Duration is in milliseconds from EventWatch.
     */
    public VideoLogServerModel() {
        LogLevel = LogModelHelper.LEVEL_3;
    }

}
