/*
 * Carries the rank query's fixed page size (20) and start page (1), its sport type, and the videos
 * the request returns.
 */
package com.ixreren.arena.ui.video.rank;

import com.ixreren.arena.data.model.Video;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

public class RankPageBean extends IxrerenPageBean {
    public final int rankPageSize = 20;
    public final int startPage = 1;
    public List<Video> videos = new ArrayList<>();
    public String sportType;
}
