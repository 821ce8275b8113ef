/*
 * Paging state for a video list: the videos received, a current page index that starts at 1, and a
 * page size of 20.
 */
package com.ixreren.arena.ui.video;

import com.ixreren.arena.data.model.Video;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述视频列表逻辑{@link #pageIndex}即为当前页面的索引
 */
public class VideoPagebean extends IxrerenPageBean{
    public List<Video> videos = new ArrayList<>();
    public int pageIndex = 1;
    public int pageSize = 20;
}
