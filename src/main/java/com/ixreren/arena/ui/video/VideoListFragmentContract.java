/*
 * Marker contract: a video list view needs nothing beyond what BaseView declares.
 */
package com.ixreren.arena.ui.video;

import com.ixreren.framework.mvp.BaseView;

/**
 * 规定视频列表fragment应该具备的功能
 */

public interface VideoListFragmentContract {
    interface View extends BaseView {
    }
}
