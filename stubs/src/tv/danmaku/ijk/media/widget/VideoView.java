// Stand-in for ijkplayer's VideoView widget, which no registry serves. A player is a device: this
// one decodes nothing and shows black, but keeps a player's state. setVideoPath prepares in the
// background (onError for a local file that is missing; the duration from the media's metadata where
// it can be read, else 0 as for a live stream), then starts playing unless paused meanwhile; the
// position follows the clock while playing, and onCompletion fires when it reaches the duration.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * This is a plain View, where ijkplayer's widget is a SurfaceView driven by a native player, so no
 * surface is ever created or drawn to.
 */
public class VideoView extends View {

    private static final int IDLE = 0, PREPARING = 1, PLAYING = 2, PAUSED = 3, COMPLETED = 4, ERROR = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IMediaPlayer player = new IMediaPlayer() {
        @Override
        public String getDataSource() {
            return dataSource;
        }

        @Override
        public long getDuration() {
            return duration;
        }
    };
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private View bufferingIndicator;
    private String dataSource;
    private int state = IDLE;
    private boolean pauseWhenPrepared;
    private int generation;
    private long duration;
    private long position;
    private long playingSince;
    private long startWallClock;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            position = duration;
            state = COMPLETED;
            if (onCompletionListener != null) onCompletionListener.onCompletion(player);
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoPath(final String path) {
        stopPlayback();
        dataSource = path;
        state = PREPARING;
        pauseWhenPrepared = false;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(VISIBLE);
        final int prepared = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long length = probe(path);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (prepared != generation) return;
                        if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
                        if (length < 0) {
                            state = ERROR;
                            if (onErrorListener != null) onErrorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                            return;
                        }
                        duration = length;
                        position = 0;
                        startWallClock = System.currentTimeMillis();
                        state = PAUSED;
                        if (onPreparedListener != null) onPreparedListener.onPrepared(player);
                        if (prepared == generation && state == PAUSED && !pauseWhenPrepared) start();
                    }
                });
            }
        }).start();
    }

    /** The duration in ms, 0 when unknown, -1 when the source is a missing local file. */
    private static long probe(String path) {
        Uri uri = Uri.parse(path);
        boolean local = uri.getScheme() == null || "file".equals(uri.getScheme());
        if (local && !new File(uri.getScheme() == null ? path : uri.getPath()).exists()) return -1;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (local) {
                retriever.setDataSource(uri.getScheme() == null ? path : uri.getPath());
            } else {
                retriever.setDataSource(path, new HashMap<String, String>());
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value != null ? Long.parseLong(value) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void start() {
        if (state == PREPARING) {
            pauseWhenPrepared = false;
        } else if (state == PAUSED || state == COMPLETED) {
            if (state == COMPLETED) position = 0;
            state = PLAYING;
            playingSince = SystemClock.elapsedRealtime();
            scheduleCompletion();
        }
    }

    public void pause() {
        if (state == PREPARING) {
            pauseWhenPrepared = true;
        } else if (state == PLAYING) {
            position = getCurrentPosition();
            state = PAUSED;
            handler.removeCallbacks(complete);
        }
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public void seekTo(long msec) {
        if (state == IDLE || state == PREPARING || state == ERROR) return;
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        playingSince = SystemClock.elapsedRealtime();
        if (state == COMPLETED) state = PAUSED;
        if (state == PLAYING) scheduleCompletion();
    }

    public void stopPlayback() {
        generation++;
        handler.removeCallbacks(complete);
        state = IDLE;
        position = 0;
        duration = 0;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
    }

    public long getCurrentPosition() {
        if (state != PLAYING) return position;
        long now = position + SystemClock.elapsedRealtime() - playingSince;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public long getDuration() {
        return duration;
    }

    public String getDataSource() {
        return dataSource;
    }

    /** The time of day of the frame on show, as HHmmssSSS, counted from when the stream was prepared. */
    public long getAbsoluteTimestamp() {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(startWallClock + getCurrentPosition());
        return time.get(Calendar.HOUR_OF_DAY) * 10000000L + time.get(Calendar.MINUTE) * 100000L
                + time.get(Calendar.SECOND) * 1000L + time.get(Calendar.MILLISECOND);
    }

    /** Bits per second received; nothing is streamed here. */
    public long getBps() {
        return 0;
    }

    public void setMediaBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    /** No buffer to size: nothing is streamed. */
    public void setDataCache(long size) {
    }

    /** No sound to switch: nothing is decoded. */
    public void setAudioEnabled(boolean enabled) {
    }

    public void setDataSourceType(int type) {
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * The listener is stored but never called, so it gets none of the buffering start and end info
     * that ijkplayer's player sends while it streams.
     */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(complete);
        if (duration > 0) handler.postDelayed(complete, duration - getCurrentPosition());
    }
}
