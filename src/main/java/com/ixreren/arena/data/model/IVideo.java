package com.ixreren.arena.data.model;

import android.os.Parcelable;

public interface IVideo extends Parcelable {

  /**
   * These are the values getMakeType can return. No other make type is declared here.
   */
  int MAKE_TYPE_MANUAL = 1;
  int MAKE_TYPE_CUT    = 2;

  /**
   * 视频id
   */
  long getVideoId();

  /**
   * 视频标题
   */
  String getTitle();

  /**
   * 视频类型
   */
  String getVideoType();

  /**
   * 视频类型和标题
   */
  String getVideoTypeAndTitle();

  /**
   * 显示的标题
   */
  String getShownTitle();

  /**
   * 视频封面图
   */
  String getSnapshot();

  /**
   * 视频观看次数
   */
  long getViewCount();

  /**
   * 赞的数量
   */
  int getPraiseNum();

  /**
   * 返回视频生成方式 {@see MAKE_TYPE_MANUAL MAKE_TYPE_CUT}
   */
  int getMakeType();

  /**
   * 视频地址
   * @param quality 视频质量
   */
  String getVideoPath(String quality);

  /**
   * 返回时间
   */
  String getDate();

  /**
   * 开始时间
   */
  String getStartTime();
}
