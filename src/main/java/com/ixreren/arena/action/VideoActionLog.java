/*
 * Times video buffering and playback for one player and queues the results as video logs in
 * ActionLog. Each phase gets a VideoLogViewModel: finishLog stamps the type, trace id, quality and
 * stream rate and starts the watch, and fillLog later stops the watch, stores Duration and sets
 * the subtype. A measurement counts as open while its model's isPaused() is true. fillLog closes
 * it, so the checks in onError and upload skip phases that are already closed.
 */
package com.ixreren.arena.action;

import android.util.Log;

import tv.danmaku.ijk.media.widget.VideoView;

/**
 * 视频记录
 */
public class VideoActionLog {

    /**
     * Cleared by onFirstBufferEnd or setFirstLoad; until then onCenterBufferStart records nothing.
     */
    private boolean firstLoad = true;
    private boolean errored = false;
    /**
     * Keeps onPlayStarted from starting a second play measurement on this instance.
     */
    private boolean playStarted = false;
    private VideoLogViewModel firstBufferModel;
    private VideoLogViewModel centerBufferModel;
    private VideoLogViewModel playModel;
    private String videoType;
    private String traceId;
    private String videoStd;

    /**
     * 记录视频类型
     *
     * @param videoType
     */
    public VideoActionLog(String videoType) {
        this.videoType = videoType;
    }

    /**
     * Stops the watch with the duration kept, so Duration becomes the time since finishLog started
     * it; the stream rate replaces StreamSpeed only when it is positive.
     */
    private void fillLog(VideoLogViewModel model, @LogModelHelper.Type String type, int subType, VideoView view) {
        if (model == null) return;
        model.stopWatch(true);
        model.serverModel.Type = type;
        model.serverModel.SubType = subType;
        model.serverModel.TraceId = traceId;
        model.serverModel.VideoStd = normalizeStd(videoStd);
        if (view != null) {
            int rate = (int) view.getBps();
            if (rate > 0) {
                model.serverModel.StreamSpeed = rate;
            }
        }
    }

    /**
     * Opens a measurement: it stamps the shared fields first and then starts the watch.
     */
    private void finishLog(VideoLogViewModel model, @LogModelHelper.Type String type, VideoView view) {
        if (model == null) return;
        model.serverModel.Type = type;
        model.serverModel.TraceId = traceId;
        model.serverModel.VideoStd = normalizeStd(videoStd);
        if (view != null) {
            int rate = (int) view.getBps();
            if (rate > 0) {
                model.serverModel.StreamSpeed = rate;
            }
        }
        model.startWatch();
    }

    /**
     * Maps the three quality labels listed on VideoLogServerModel.VideoStd to "1", "2" and "3";
     * any other value, null included, is returned unchanged.
     */
    private String normalizeStd(String videoStd) {
        if ("超清".equals(videoStd)) {
            return "1";
        } else if ("高清".equals(videoStd)) {
            return "2";
        } else if ("标清".equals(videoStd)) {
            return "3";
        } else {
            return videoStd;
        }
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Each call replaces firstBufferModel with a new open measurement.
     */
    public void onBufferStart(VideoView view) {
        view.setContentDescription("isBufferring");
        Log.d("CTY_VIDEO", "====FIRST BUFFER START");
        firstBufferModel = new VideoLogViewModel(videoType);
        finishLog(firstBufferModel, LogModelHelper.TYPE_LAG, view);
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isErrored() {
        return errored;
    }

    public void setVideoStd(String videoStd) {
        this.videoStd = videoStd;
    }

    /**
     * Must follow onBufferStart, since firstBufferModel is read directly here; the first-buffer
     * record is sent with SubType 1.
     */
    public void onFirstBufferEnd(VideoView view) {
        view.setContentDescription("isPlaying");
        Log.d("CTY_VIDEO", "=====FIRST BUFFER END");
        fillLog(firstBufferModel, LogModelHelper.TYPE_LAG, 1, view);
        ActionLog.addLog(ActionLog.TYPE_VIDEO, firstBufferModel.serverModel);
        firstLoad = false;
    }

    public void onCenterBufferStart(VideoView view) {
        view.setContentDescription("isLoading");
        // Mid-play buffering is not measured before the first buffer has ended.
        if (!firstLoad) {
            Log.d("CTY_VIDEO", "=====CENTER BUFFER START");
            centerBufferModel = new VideoLogViewModel(videoType);
            finishLog(centerBufferModel, LogModelHelper.TYPE_LAG, view);
            // The model is queued now, before fillLog sets its Duration and SubType, and
            // onCenterBufferEnd adds the same object again.
            ActionLog.addLog(ActionLog.TYPE_VIDEO, centerBufferModel.serverModel);
        }
    }

    public void onCenterBufferEnd(VideoView view) {
        view.setContentDescription("isPlaying");
        // Nothing is logged for an end that has no recorded start.
        if (centerBufferModel == null) return;
        Log.d("CTY_VIDEO", "=====CENTER BUFFER END");
        fillLog(centerBufferModel, LogModelHelper.TYPE_LAG, 3, view);
        ActionLog.addLog(ActionLog.TYPE_VIDEO, centerBufferModel.serverModel);
    }

    public void onPlayStarted(VideoView view) {
        if (!playStarted) {
            playStarted = true;
            Log.d("CTY_VIDEO", "=====START PLAY");
            playModel = new VideoLogViewModel(videoType);
            finishLog(playModel, LogModelHelper.TYPE_USER_ACTION, view);
        }
    }

    public void onError(VideoView view) {
        if (view != null) {
            view.setContentDescription("isErrorring");
        }
        Log.d("CTY_VIDEO", "=====ERROR");
        // An open first-buffer measurement takes precedence, so at most one buffer model is closed
        // with SubType 5 before upload closes the rest.
        if (firstBufferModel != null && firstBufferModel.isPaused()) {
            fillLog(firstBufferModel, LogModelHelper.TYPE_LAG, 5, view);
            ActionLog.addLog(ActionLog.TYPE_VIDEO, firstBufferModel.serverModel);
        } else if (centerBufferModel != null && centerBufferModel.isPaused()) {
            fillLog(centerBufferModel, LogModelHelper.TYPE_LAG, 5, view);
            ActionLog.addLog(ActionLog.TYPE_VIDEO, centerBufferModel.serverModel);
        }
        errored = true;
        upload(view);
    }

    public void upload(VideoView view) {
        Log.d("CTY_VIDEO", "=====UPLOAD");
        // Open measurements are closed with their exit codes: play as user action 1, the first
        // buffer as 2, or else the center buffer as 4. The flush then sends every queued video
        // log, including those added earlier.
        if (playModel != null && playModel.isPaused()) {
            fillLog(playModel, LogModelHelper.TYPE_USER_ACTION, 1, view);
            ActionLog.addLog(ActionLog.TYPE_VIDEO, playModel.serverModel);
        }
        if (firstBufferModel != null && firstBufferModel.isPaused()) {
            fillLog(firstBufferModel, LogModelHelper.TYPE_LAG, 2, view);
            ActionLog.addLog(ActionLog.TYPE_VIDEO, firstBufferModel.serverModel);
        } else if (centerBufferModel != null && centerBufferModel.isPaused()) {
            fillLog(centerBufferModel, LogModelHelper.TYPE_LAG, 4, view);
            ActionLog.addLog(ActionLog.TYPE_VIDEO, centerBufferModel.serverModel);
        }
        ActionLog.flush(ActionLog.TYPE_VIDEO);
    }
}
