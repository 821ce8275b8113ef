/*
 * Wraps a VideoView that is created on demand, inside an inflated layout that also holds a
 * placeholder image and a loading view showing download speed. setVideoPath creates the player
 * when needed, registers this class as its prepared, error, info and completion listener, and arms
 * a timeout and a speed poll on the handler. Player callbacks handle retries first and then
 * forward to listeners set from outside. retryCount is shared by the timeout, onError and
 * onCompletion, so one failure is tolerated and the next one shows the error dialog. release or a
 * final error removes the player again.
 */
package com.ixreren.arena.ui.media_player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.util.DialogUtil;
import com.ixreren.framework.util.NetworkUtil;

import java.text.MessageFormat;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * 优化过的VideoView
 * 1. 支持显示缓冲状态和下载速度
 * 2. 支持占位图显示
 * 3. 支持超时重试
 */
public class SmartVideoView extends FrameLayout implements
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener {

    /**
     * TYPE_LOOP restarts playback on completion; any other value, including the TYPE_SINGLE
     * default held in mediaType, plays once.
     */
    public static final int TYPE_LOOP = 1;
    public static final int TYPE_SINGLE = 2;
    private static final String TAG = "SmartVideoView";
    private static final int DEFAULT_MEDIA_TYPE = TYPE_LOOP;
    /**
     * Timeout for every attempt after the first; the first attempt waits 30000 ms.
     */
    private static final int RETRY_TIMEOUT_MS = 15000;

    private static final int MSG_TIMEOUT = 1464;
    private static final int MSG_SPEED_UPDATE = 1465;

    private VideoView videoView;
    private ViewGroup container;
    private SimpleDraweeView placeHolderView;
    private View loadingView;
    private TextView loadingText;
    private Context context;
    /**
     * Set to true by stopPlayback when a player exists and by the final error path; cleared by
     * setVideoPath and onPrepared.
     */
    private boolean stopped = false;
    /**
     * Stays 0 while the first attempt runs. It becomes 1 after a first timeout or error, and from
     * then on the next failure shows the error dialog.
     */
    private int retryCount = 0;
    private int mediaType = TYPE_SINGLE;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private ErrorCallbackImpl errorCallback;

    /**
     * Set by onPrepared; while it is false, MSG_SPEED_UPDATE keeps polling.
     */
    private boolean prepared = false;
    /**
     * The previous speed sample. lastRxTime 0 means no sample has been taken yet, so the first
     * reading shows 0.
     */
    private long lastRxBytes;
    private long lastRxTime;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // Trace from a fresh setVideoPath with retryCount 0: the first timeout fires after
                // 30000 ms, raises the count to 1 and rearms for 15000 ms. If the player is still
                // not prepared, the second firing at 45000 ms shows the error.
                case MSG_TIMEOUT:
                    if(retryCount == 1) {
                        // 仅重试1次
                        showPlayError();
                    } else {
                        retryCount ++ ;
                        // 初始化超时为30秒，重试间隔为15秒
                        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, retryCount == 0 ? 30000 : RETRY_TIMEOUT_MS);
                    }
                    break;
                // Polls every 500 ms until prepared becomes true; a message already queued at that
                // point just ends the chain.
                case MSG_SPEED_UPDATE:
                    if (!prepared) {
                        updateNetworkSpeed();
                        handler.sendEmptyMessageDelayed(MSG_SPEED_UPDATE, 500);
                    }
                    break;
            }
            return true;
        }
    });
    private boolean hasStarted = false;

    public SmartVideoView(Context context) {
        this(context, null);
    }

    public SmartVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SmartVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as root attaches the layout's children to it, so container is
        // this FrameLayout itself.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_media_player, this);
        videoView = (VideoView) container.findViewById(R.id.media_player);
        placeHolderView = (SimpleDraweeView) container.findViewById(R.id.place_holder_view);
        // 默认移除播放器
        container.removeView(videoView);
        // A null videoView means no player exists; most methods below check for this before using
        // the player.
        videoView = null;

        loadingView = container.findViewById(R.id.view_loading);
        loadingText = (TextView) loadingView.findViewById(R.id.loading_dialog_text);

        setBackgroundColor(Color.BLACK);

        initPlaceholder();
    }

    /**
     * Called again by showPlaceHolder, so the placeholder shows the local image each time it is
     * re-added.
     */
    private void initPlaceholder() {
        // 显示本地资源
        placeHolderView.setImageURI(Uri.parse("asset:" + "/video_background.png"));
    }

    private void updateNetworkSpeed() {
        // Rate of bytes received device-wide since the previous call, not only by this stream.
        // Values show as whole KB, e.g. 1536 bytes → "1KB/S".
        long rxBytes = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastRxTime;
        // Example: 2048 bytes received over 500 ms gives 2048 * 1000 / 500 = 4096 B/s, shown as
        // 4KB/S. A zero or negative interval reads as 0.
        long current = (lastRxTime == 0 || elapsed <= 0) ? 0 : (rxBytes - lastRxBytes) * 1000 / elapsed;
        lastRxBytes = rxBytes;
        lastRxTime = now;
        if (current < 1024) {
            loadingText.setText(MessageFormat.format("{0}B/S", current));
        } else {
            loadingText.setText(MessageFormat.format("{0}KB/S", current / 1024));
        }
    }

    private void notifyErrorCallback() {
        if(this.errorCallback != null) {
            errorCallback.onPlayError();
        }
    }

    /**
     * Final failure path: release cancels the messages and removes the player, then the dialog is
     * shown, the view is marked stopped and the error callback runs.
     */
    private void showPlayError() {
        release();
        DialogUtil.showDialog(getContext(),"",getContext().getString(R.string.error_message_play_video),getContext().getString(R.string.warning_connection_confirm),null);
        stopped = true;
        // 视频出错处理
        notifyErrorCallback();
    }

    /**
     * Returns this for chaining. It does not change retryCount, so the 30000 ms first timeout
     * applies only while that count is still 0, as on a first call.
     */
    public SmartVideoView setVideoPath(String path) {
        stopped = false;
        if(videoView == null) {
            // 放到最底层
            videoView = new VideoView(getContext());
            // The new player goes in at index 0, under the placeholder and loading view, so those
            // stay drawn on top until they are removed or hidden.
            container.addView(videoView, 0);
        }

        videoView.setMediaBufferingIndicator(loadingView);
        videoView.setDataCache(2000);
        loadingView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);
        // A null or empty path skips loading and goes straight to the final error path, with no
        // retry.
        if(null == path || path.isEmpty()) {
            showPlayError();
        } else {
            try {
                videoView.setVideoPath(path);
            } catch (UnsatisfiedLinkError e) {
                // Thrown when the native player library cannot be loaded. The dialog's button
                // finishes the host, so context must be an Activity, and no timeout or speed poll
                // is armed in this case.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("非常抱歉，暂时不支持当前设备。");
                builder.setPositiveButton(R.string.warning_connection_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                });
                builder.setCancelable(false);
                builder.show();
                notifyErrorCallback();
                return this;
            }
            // Pending messages from an earlier attempt are cleared first, so its timeout cannot
            // fire against this attempt.
            handler.removeMessages(MSG_TIMEOUT);
            handler.removeMessages(MSG_SPEED_UPDATE);
            // Resetting prepared lets the speed poll started below run again.
            prepared = false;
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, retryCount == 0 ? 30000 : RETRY_TIMEOUT_MS);
            handler.sendEmptyMessage(MSG_SPEED_UPDATE);
        }
        return this;
    }

    public void hideLoading() {
        if(loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void seekTo(long timeMS) {
        if (videoView!=null){
            videoView.seekTo(timeMS);
        }
    }

    public void stopPlayback(boolean needRemoveVideoView) {
        // Messages and the loading view are always cleared, but stopped is set only when a player
        // existed.
        handler.removeMessages(MSG_TIMEOUT);
        handler.removeMessages(MSG_SPEED_UPDATE);
        loadingView.setVisibility(View.GONE);
        if (videoView!=null){
            videoView.stopPlayback();
            stopped = true;
            // Removing the player makes the next setVideoPath build a new VideoView.
            if(needRemoveVideoView) {
                container.removeView(videoView);
                videoView = null;
            }
        }
    }

    public void release() {
        stopPlayback(true);
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public boolean isStopped() {
        return stopped;
    }

    public void pause() {
        if (videoView!=null){
            videoView.pause();
        }

    }

    public void start() {
        if (videoView!=null){
            videoView.start();
        }
    }

    /**
     * Removing before adding keeps a single copy of the placeholder. Index 0 puts it below every
     * other child, including a player added earlier.
     */
    public void showPlaceHolder() {
        if(container != null && placeHolderView != null) {
            initPlaceholder();
            if(placeHolderView != null) {
                container.removeView(placeHolderView);
            }
            container.addView(placeHolderView, 0);
        }
    }

    public long getCurrentPosition() {
        // Reports 0 while no player exists.
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void removeVideoView() {
        // The next setVideoPath creates a new player.
        container.removeView(videoView);
        videoView = null;
    }

    // **************** VideoView ****************
    public void setAudioEnabled(boolean enable) {
        if (videoView!=null){
            videoView.setAudioEnabled(enable);
        }
    }

    // **************** VideoView Listener ****************

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // 循环模式
        if (mediaType == TYPE_LOOP) {
            // Looping reuses the error retry path. Resetting retryCount lets it replay the same
            // source, but only when NetworkUtil.isNetworkAvailable() is true.
            retryCount = 0;
            onError(iMediaPlayer, 0, 0);
        }

        // 播放完成回调
        if (onCompletionListener != null) {
            // The outside completion listener is called in both modes; in loop mode, the replay
            // has already been started by then.
            onCompletionListener.onCompletion(iMediaPlayer);
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // With a network, the first error (retryCount 0) reloads the same data source and returns
        // without notifying onErrorListener. The next error shows the error dialog and then
        // notifies it.
        loadingView.setVisibility(View.GONE);
        if (NetworkUtil.isNetworkAvailable()) {
            // 播放错误，仅重试1次
            if(retryCount < 1) {
                retryCount++;
                setVideoPath(iMediaPlayer.getDataSource());
                return true;
            } else {
                showPlayError();
            }
        }
        // Also reached when NetworkUtil.isNetworkAvailable() is false. In that case there is no retry and no
        // dialog.
        if (onErrorListener != null) {
            onErrorListener.onError(iMediaPlayer, what, extra);
        }
        // Returns true in every branch.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            loadingView.setVisibility(View.GONE);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // The speed text is refreshed on every info event, not only on buffering ones.
        updateNetworkSpeed();
        if (onInfoListener != null) {
            onInfoListener.onInfo(iMediaPlayer, what, extra);
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // 开播，移除占位图
        container.removeView(placeHolderView);
        // Cancelling the timeout here is what stops the retry countdown once playback can begin.
        handler.removeMessages(MSG_TIMEOUT);
        loadingView.setVisibility(View.GONE);
        // prepared ends the speed poll at its next tick.
        prepared = true;
        stopped = false;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(iMediaPlayer);
        }
    }

    // **************** Customize methods ****************

    public void setErrorCallBack(ErrorCallbackImpl callback) {
        this.errorCallback = callback;
    }

    public void setMediaType(int mediaType) {
        // Only TYPE_LOOP is compared against, so any other value behaves as single play.
        this.mediaType = mediaType;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    /**
     * 播放出错回调
     */
    public interface ErrorCallbackImpl {
        /**
         * Called from the final error path and when the native player library cannot load.
         */
        void onPlayError();
    }
}
