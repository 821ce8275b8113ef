/*
 * Plays a game's live stream in a fragment and runs everything around the player: the timed
 * control panel, stream quality choice, volume, fullscreen and orientation, network loss and
 * retry, and a data-board fragment fed by game events. initViews sets things up in a fixed order:
 * views, arguments, volume, resolutions, layout, listeners, data board, event service, rotation
 * setting. onResume then registers the network receiver, rotation observer and accelerometer, and
 * starts playback when isPlayWanted is set; onPause and onStop undo those registrations. One
 * Handler carries the delayed retry, network-lost and hide-controls messages, plus the runnables
 * that hide system UI and close the data board. isPlayWanted, isPrepared, isControlsVisible and
 * isFullscreen are shared flags read by most methods, and several of them cast the host activity
 * to GameActivity.
 */
package com.ixreren.arena.ui.game.live;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixreren.arena.action.VideoActionLog;
import com.ixreren.arena.action.VisitRecordUploadMgr;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.tools.MobileNetOpenChecker;
import com.ixreren.arena.tools.RotationObserver;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.event.EventService;
import com.ixreren.arena.ui.game.event.EventServiceModel;
import com.ixreren.arena.ui.game.paster.fragment.FragmentCloseListener;
import com.ixreren.arena.ui.game.paster.helper.DataBoardHelper;
import com.ixreren.arena.ui.media_player.CodeStreamAdapter;
import com.ixreren.arena.ui.media_player.GestureSmartVideoView;
import com.ixreren.arena.ui.media_player.SmartVideoView;
import com.ixreren.framework.util.Logger;
import com.ixreren.framework.util.NetworkUtil;
import com.ixreren.framework.widget.VerticalSeekBar;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * 直播
 */
public class LiveVideoFragment extends ArenaBaseFragment implements SensorEventListener, View.OnClickListener, EventService.EventArriveImpl, EventService.GetVideoViewImpl,
        FragmentCloseListener, DataBoardHelper.OnShowDataBoardListener {
    // 选项板
    private FrameLayout playerContainer;
    /**
     * Parent of streamList, shown and hidden as a whole; showStreamList and hideStreamList toggle
     * it, and updateControlsLayout hides it whenever the controls are hidden.
     */
    private View streamListContainer;

    /**
     * 公共信息
     */
    private Game game;
    private boolean isFullscreen; // 是否全屏
    /**
     * Set true by readArguments, play, resumePlayback and changeCodeStream; cleared by
     * releasePlayback and the error callback. It gates the hide-controls message, onPrepared,
     * retryPlayback, onResume and the orientation sensor, so a paused player keeps its controls on
     * screen.
     */
    private boolean isPlayWanted = false; // 视频播放装态  true: 要求播放中 false:要求暂停状态
    /**
     * True only after onPrepared runs while playback is wanted; stopPlayback, the error callback,
     * handleGameEnd and the mobile-network branch of retryPlayback clear it. onEventArrive treats
     * a false value as "not playing".
     */
    private boolean isPrepared; // 视频准备完毕

    /**
     * The same key is written back in onSaveInstanceState, so the arguments bundle also carries
     * the latest game across recreation.
     */
    private static final String ARG_GAME = "play_game";// 传递game 到直播界面

    /**
     * Delays are in milliseconds and feed scheduleHideControls; 3000 is the normal time before the
     * controls hide after being shown or touched.
     */
    private static final int CONTROLS_HIDE_DELAY = 3000; // 控制面板隐藏时间间隔
    /**
     * Used only by onResume, and the showControls(true) call that follows replaces that hide
     * message with one using CONTROLS_HIDE_DELAY.
     */
    private static final int UI_HIDE_DELAY = 2000; // 顶部面板隐藏时间间隔
    /**
     * Wait between a connectivity broadcast and acting on it, so that a quick drop and reconnect
     * cancel each other out in the receiver.
     */
    private static final int NETWORK_RETRY_DELAY = 1000;

    /**
     * Message codes handled by messageHandler; each is removed before being re-sent, so at most
     * one of each kind is pending.
     */
    private static final int MSG_RETRY_PLAY = 1;
    private static final int MSG_NETWORK_LOST = 2;
    private static final int MSG_HIDE_CONTROLS = 3;

    /**
     * 数据面板 fragment 的 tag
     */
    private final static String PASTER_TAG = "paster";
    /**
     * Key for the LiveVideoState that onSaveInstanceState stores in the arguments bundle and
     * readArguments reads back.
     */
    private static final String ARG_STATE = "play_state";

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it runs on
     * the looper of the thread that creates the fragment. Returning false lets the Handler's own
     * default handleMessage run too.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RETRY_PLAY:
                    retryPlayback();
                    break;
                case MSG_NETWORK_LOST:
                    onNetworkLost();
                    break;
                case MSG_HIDE_CONTROLS:
                    // Hiding is skipped while playback is not wanted, so after a pause or error
                    // the play button stays reachable.
                    if (isPlayWanted) {
                        showControls(false);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 控制条
     */
    private View controllerPanel;
    private View topPanel; // 顶部面板
    private View leftPanel; // 左边面板
    private View rightPanel; // 右边面板

    private TextView titleText; // 标题
    private View backButton; // 全屏返回按钮
    private View backButtonAlt; // 非全屏返回按钮
    private View shareButton; // 分享按钮
    private ImageView favoriteButton; // 收藏按钮
    private View battleInfoButton; // 动态数据按钮
    private TextView definitionButton; // 码率切换按钮

    /**
     * Desired visibility of the controller panel; updateControlsLayout turns it into actual view
     * visibility.
     */
    private boolean isControlsVisible;

    private ImageView playPauseButton; // 播放暂停按钮
    public ImageView fullscreenButton;// 全屏按钮
    private TextView praiseButton; // 点赞按钮
    private ImageView favoriteView; // 收藏
    private View shareView; // 分享
    private View lockScreenButton; // 锁屏按钮

    /**
     * 全屏时的收藏分享区
     */
    private View favShareArea;

    /**
     * 码率
     */
    private CodeStreamAdapter codeStreamAdapter;
    /**
     * Display order in the quality list, highest first; positions match the selected index held by
     * codeStreamAdapter.
     */
    private ArrayList<Video.Resolution> resolutions;

    /**
     * 调节音量
     */
    private VerticalSeekBar volumeSeekBar; // 音量seekbar
    private ImageView volumeIcon;
    AudioManager audioManager;
    /**
     * Maximum of STREAM_MUSIC, shared by the volume seek bar and the gesture callback so both map
     * progress one-to-one onto volume steps.
     */
    private int maxVolume; // 最大音量

    private AlertDialog errorDialog;
    private String gameTitle;
    private VideoActionLog videoActionLog;

    /**
     * 为 true 时忽略下一次网络变化广播
     */
    protected boolean isReceiverReady;

    /**
     * 方向监听
     */
    private SensorManager sensorManager;
    /**
     * Checked first in onSensorChanged; while true, accelerometer readings never change the
     * requested orientation.
     */
    private boolean isScreenLocked; // 是否锁屏状态(禁止随重力自动旋转)
    private boolean isUserLandscape; // 用户是否指定横屏
    /**
     * Set by setUserOrientation and cleared by onSensorChanged once a reading matches the
     * orientation the user asked for; until then isSensorIgnored stays true.
     */
    private boolean isRotationPending; // 等待方向感应与用户指定方向一致
    private boolean isSensorIgnored; // 横竖屏强制改变时临时忽略check

    /**
     * 事件服务
     */
    private EventService eventService;

    /**
     * 数据面板
     */
    private DataBoardHelper dataBoardHelper;

    private String nodeId; // 节点id
    private String nodeName; // 节点名

    /**
     * 视频
     */
    private GestureSmartVideoView videoView;
    private String playUrl;

    /**
     * 码率
     */
    protected String currentResolution; // 当前码率

    /**
     * 横竖屏检查
     */
    private RotationObserver rotationObserver;
    /**
     * Copy of the system auto-rotate setting: 1 when enabled, otherwise 0, which is also the
     * default if the setting cannot be read. A value of 0 disables onSensorChanged.
     */
    private int systemRotationSetting = 0;
    protected ListView streamList;

    /**
     * network receiver area
     */
    protected int networkType = -2;
    /**
     * Only an actual change of type matters. Both branches first remove both messages, so only the
     * latest transition fires. Example: Wi-Fi drops and MSG_NETWORK_LOST is queued for 1000 ms; if
     * mobile data comes up within that second, the lost message is removed and MSG_RETRY_PLAY is
     * queued instead.
     */
    protected final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read on every broadcast, before the isReceiverReady check, so the stored type is
            // fresh even when the broadcast is otherwise ignored.
            int newNetworkType = NetworkUtil.getNetworkType();
            if (isReceiverReady) {
                isReceiverReady = false;
                networkType = newNetworkType;
                messageHandler.removeMessages(MSG_NETWORK_LOST);
                messageHandler.removeMessages(MSG_RETRY_PLAY);
            } else if (networkType != newNetworkType) {
                networkType = newNetworkType;
                if (NetworkUtil.isNetworkAvailable()) {
                    messageHandler.removeMessages(MSG_NETWORK_LOST);
                    messageHandler.removeMessages(MSG_RETRY_PLAY);
                    messageHandler.sendEmptyMessageDelayed(MSG_RETRY_PLAY, NETWORK_RETRY_DELAY);
                } else {
                    messageHandler.removeMessages(MSG_RETRY_PLAY);
                    messageHandler.removeMessages(MSG_NETWORK_LOST);
                    messageHandler.sendEmptyMessageDelayed(MSG_NETWORK_LOST, NETWORK_RETRY_DELAY);
                }
            }
        }
    };


    /**
     * Removes the data board without calling onFragmentClosed, so the controls are not re-shown.
     * It tolerates a null FragmentManager, and commitAllowingStateLoss lets it run from
     * onConfigurationChanged even after state has been saved.
     */
    private void removePaster() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(PASTER_TAG);
            if (fragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            }
        }
    }


    /**
     * 移除隐藏控制面板message
     */
    private void removeHideMessage() {
        // Cancels only the panel timer; hideUiRunnable stays scheduled.
        messageHandler.removeMessages(MSG_HIDE_CONTROLS);
    }

    /**
     * 刷新控制面板
     */
    private void refreshControls() {
        // Called after every change to isControlsVisible. A visible panel restarts its hide timer;
        // a hidden one drops any pending hide.
        updateControlsLayout();
        if (isControlsVisible) { // 控制面板可见时延时隐藏
            scheduleHideControls(CONTROLS_HIDE_DELAY);
        } else {
            removeHideMessage();
        }
    }

    /**
     * 显示码率选择
     */
    private void showStreamList() {
        // The quality list replaces the controller panel. The restarted hide timer later calls
        // showControls(false), which hides the list again, but only while playback is wanted.
        controllerPanel.setVisibility(View.GONE);
        streamListContainer.setVisibility(View.VISIBLE);
        scheduleHideControls(CONTROLS_HIDE_DELAY);
    }

    /**
     * 隐藏码率选择
     */
    private void hideStreamList() {
        streamListContainer.setVisibility(View.GONE);
    }

    /**
     * 移除数据面板
     */
    private boolean dismissPaster() {
        // Returns true only when a data board was found and removed; onBackKey uses this to decide
        // whether the back press was consumed.
        boolean dialogDisappeared = false; // 默认什么也没做，就返回false
        //如果数据面板已经存在了
        Fragment prev = getFragmentManager().findFragmentByTag(PASTER_TAG);
        if (prev != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(prev);
            ft.commitAllowingStateLoss();
            // Called directly so that controls are restored here the same way as when the board
            // closes itself.
            onFragmentClosed(prev); // 执行原有的回调
            dialogDisappeared = true;
        }
        return dialogDisappeared;
    }

    /**
     * 设置音量
     */
    private void initVolume() {
        // Uses views from findViews, so it must run after it; the final syncVolumeUi moves the bar
        // to the current system volume.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a user drag changes the system volume. setProgress calls from syncVolumeUi
                // also fire this listener, and without the check they would write the volume back
                // in a loop.
                if (volumeSeekBar.isDragging()) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); // 设置音量
                    showControls(true);
                    syncVolumeUi(); // 同步音量视图
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        syncVolumeUi();
    }

    /**
     * 根据当前物理旋转方向设置用户的旋转方向
     */
    private void setOrientationFromDisplay() {
        // Pins the requested orientation to the display's current rotation, which is how locking
        // stops auto-rotation. For example, ROTATION_270 becomes REVERSE_LANDSCAPE, so the screen
        // stays as held.
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final int rotation = display.getRotation();
        if (rotation == Surface.ROTATION_90) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (rotation == Surface.ROTATION_270) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (rotation == Surface.ROTATION_0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (rotation == Surface.ROTATION_180) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
    }

    /**
     * The game travels as a Parcelable argument under ARG_GAME; readArguments reads it in
     * initViews.
     */
    public static LiveVideoFragment newInstance(final Game game) {
        final Bundle args = new Bundle();
        args.putParcelable(ARG_GAME, game);
        LiveVideoFragment fragment = new LiveVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 增量节点相关
     * <p>
     * 如果是全场数据，就只显示全场数据
     *
     * @param result
     */
    private void handleNodeEvent(EventServiceModel result) {
        // Once any event has been final, or a code 100 event has set isFinalScore, the flag stays
        // true and every later event only refreshes the final node. A normal period event is then
        // never applied again.
        if (!isFinalScore && !result.isFinished) { // 不是全场数据
            setNodeFromEvent(result);
        } else { // 是全场比分
            isFinalScore = true;
            setFinalNode(result);
        }
    }

    private boolean isFinalScore;

    /**
     * Pushes the cached scores and node name into the helper; a request is made only when
     * needRequest is true, as with the battle-info button. Events just update the cached values.
     */
    private void updateDataBoard(boolean needRequest, boolean isAutoShow) {
        dataBoardHelper.setScores(nodeFirst, nodeSecond);
        dataBoardHelper.setNodeName(nodeName);
        if (needRequest) {
            dataBoardHelper.requestDataBoard(isAutoShow);
        }
    }

    /**
     * Only buffering start and end are logged; other info codes are ignored.
     */
    private void handlePlayerInfo(int what) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            videoActionLog.onCenterBufferStart(videoView.getVideoView());
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            videoActionLog.onCenterBufferEnd(videoView.getVideoView());
        }
    }

    /**
     * 设置节点名 比分
     *
     * @param result
     */
    private void setNodeFromEvent(EventServiceModel result) {
        // A null score keeps the previous nodeFirst and nodeSecond, while the id and period name
        // are still replaced.
        if (result != null) {
            if (result.score != null) {
                nodeFirst = result.score.homeScore;
                nodeSecond = result.score.awayScore;
            }
            nodeId = result.getServiceName();
            nodeName = result.getPeriodName();
            Logger.debug("给nodeName 赋值:" + nodeName);
        }
    }

    /**
     * 设置最终节点名
     *
     * @param result
     */
    private void setFinalNode(EventServiceModel result) {
        if (result != null) {
            if (result.score != null) {
                nodeFirst = result.score.homeScore;
                nodeSecond = result.score.awayScore;
            }
            // The final node carries no id, and the name is fixed text instead of a period name
            // from the event.
            nodeId = null;
            nodeName = "全场结束";
            Logger.debug("给nodeName 赋值:" + "[全场结束]");
        }
    }

    /**
     * Home and away scores from the last event with a score; both stay -1 until one arrives.
     */
    private int nodeFirst = -1;
    private int nodeSecond = -1;

    /**
     * Posted by onShowDataBoard for auto-closing boards and removed in onStop.
     */
    private Runnable closePasterRunnable = new Runnable() {
        @Override
        public void run() {
            dismissPaster(); // 移除数据面板
        }
    };

    /**
     * 全屏设置
     */
    private void setFullscreen(boolean force) {
        // Sets the requested orientation and isFullscreen together. The actual layout change
        // happens in onConfigurationChanged, which resets isFullscreen from the real orientation.
        if (force) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isFullscreen = true;
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullscreen = false;
        }
    }

    /**
     * 设置面板可见属性
     */
    private void setControlsVisible(boolean visible) {
        // In fullscreen with a data board present, the panel is forced hidden whatever is asked;
        // refreshControls then also cancels the hide timer.
        final Fragment prev = getFragmentManager().findFragmentByTag(PASTER_TAG);
        // 全屏并且数据面板显示时不显示控制面板
        if (!isFullscreen || prev == null) {
            isControlsVisible = visible;
            refreshControls();
        } else {
            isControlsVisible = false;
            refreshControls();
        }
    }

    /**
     * 设置锁屏
     */
    private void setScreenLocked(boolean screenLocked) {

        // The lock button's selected state mirrors the flag, and onClick and the rotation observer
        // read it back. Unlocking only clears the flag, after which onSensorChanged is free to
        // rotate again.
        isScreenLocked = screenLocked;
        lockScreenButton.setSelected(isScreenLocked);

        if (isScreenLocked) {
            Logger.debug("screen", "锁屏");
            setOrientationFromDisplay(); // 固定当前方向
        } else {
            Logger.debug("screen", "解锁");
        }
    }

    /**
     * 强制设置横竖屏
     */
    private void setUserOrientation(boolean landscape) {
        // Example: the user taps fullscreen, so landscape is true. Sensor-driven rotation is
        // suspended until a reading reports landscape, and then onSensorChanged clears both flags.
        isSensorIgnored = true; // 忽略方向感应器
        isRotationPending = true; // 对新的方向感应实施检查
        isUserLandscape = landscape;
        Logger.debug("screen", "用户强转屏幕");
    }

    /**
     * 恢复播放
     */
    private void resumePlayback() {
        // Live playback restarts by loading playUrl again rather than resuming a position;
        // controls are hidden at once and the timer is restarted.
        videoView.setEnabled(true);
        scheduleHideControls(CONTROLS_HIDE_DELAY);
        isPlayWanted = true;
        isControlsVisible = false;
        videoView.setVideoPath(playUrl);
        updateControlsLayout();
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {
        // Pausing releases the player entirely. Through releasePlayback and stopPlayback this also
        // calls restoreOrientation: fullscreen returns to portrait, and in portrait GameActivity
        // leaves the live view.
        videoView.setEnabled(false);
        isControlsVisible = true;
        releasePlayback();
    }

    /**
     * Releases the player and resets the prepared state but does not touch isPlayWanted; callers
     * decide that. The orientation side effect is the same as in pausePlayback.
     */
    private void stopPlayback() {
        videoView.release();
        isPrepared = false;
        removeHideMessage();
        updateControlsLayout();
        restoreOrientation();
    }

    /**
     * In fullscreen, requesting portrait leads to onConfigurationChanged, which calls exitLive
     * itself if playback is no longer wanted.
     */
    private void restoreOrientation() {
        if (isFullscreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (activity instanceof GameActivity) {
                ((GameActivity) activity).exitLive();
            }
        }
    }

    /**
     * 更新控制面板
     */
    private void updateControlsLayout() {
        // 控制面板是不可见的
        if (!isControlsVisible) {
            // Visibility is rebuilt from isControlsVisible, isFullscreen, isGameEnded and
            // isPlayWanted, so this method can be called repeatedly with the same result.
            if (streamListContainer.isShown()) {
                hideStreamList();
            }
            controllerPanel.setVisibility(View.GONE); // 全部隐藏
        } else {
            controllerPanel.setVisibility(View.VISIBLE);

            // After the game ends the panel stays hidden even when controls are meant to be
            // visible; the child views below are still updated.
            if (isGameEnded) {
                controllerPanel.setVisibility(View.GONE);
            }

            // 更改暂停按钮的状态
            if (isPlayWanted) {
                playPauseButton.setImageResource(R.drawable.ic_media_pause);
            } else {
                playPauseButton.setImageResource(R.drawable.ic_media_play);
            }

            // 更改全屏的状态
            if (isFullscreen) {
                backButton.setVisibility(View.VISIBLE);
                backButtonAlt.setVisibility(View.GONE);

                // 设置分享不可见
                shareButton.setVisibility(View.GONE);
                favoriteButton.setVisibility(View.GONE);

                titleText.setVisibility(View.VISIBLE);

                // 设置动态数据是否可见
                if (game.gameModel == Game.MODE_NORMAL) {
                    battleInfoButton.setVisibility(View.VISIBLE);
                } else {
                    battleInfoButton.setVisibility(View.GONE);
                }

                definitionButton.setVisibility(View.VISIBLE);
                fullscreenButton.setImageResource(R.drawable.ico_video_shrink);

                leftPanel.setVisibility(View.VISIBLE);
                rightPanel.setVisibility(View.VISIBLE);
                favShareArea.setVisibility(View.VISIBLE);

            } else {
                backButton.setVisibility(View.GONE);
                backButtonAlt.setVisibility(View.VISIBLE);

                shareButton.setVisibility(View.VISIBLE);
                favoriteButton.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.INVISIBLE);

                battleInfoButton.setVisibility(View.GONE);
                definitionButton.setVisibility(View.GONE);
                hideStreamList(); // 隐藏流列表

                fullscreenButton.setImageResource(R.drawable.ico_video_expand);

                leftPanel.setVisibility(View.GONE);
                rightPanel.setVisibility(View.GONE);
                favShareArea.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Must run before every other init step, since they all read these fields. The stream list's
     * parent is taken as its container, so the layout must keep the list wrapped in its own
     * parent.
     */
    private void findViews() {
        controllerPanel = rootView.findViewById(R.id.fragment_live_video_controller_panel);

        // 控制条上部区域
        topPanel = rootView.findViewById(R.id.fragment_live_video_top_panel); // 顶部大容器面板

        backButtonAlt = topPanel.findViewById(R.id.game_live_title_back_2); // 非全屏返回
        backButton = topPanel.findViewById(R.id.game_live_title_back); // 全屏返回
        titleText = (TextView) topPanel.findViewById(R.id.game_live_title_left_name); // 标题

        shareButton = topPanel.findViewById(R.id.game_live_title_share); // 分享按钮

        favoriteButton = (ImageView) topPanel.findViewById(R.id.game_live_title_favorite);

        battleInfoButton = topPanel.findViewById(R.id.game_live_title_battle_info); // 动态比分按钮

        definitionButton = (TextView) topPanel.findViewById(R.id.fragment_live_video_title_button_definition); // 码率切换

        leftPanel = rootView.findViewById(R.id.fragment_live_video_left_panel); // 左部容器面板
        lockScreenButton = leftPanel.findViewById(R.id.iv_lock_screen); // 锁屏

        rightPanel = rootView.findViewById(R.id.fragment_live_video_right_panel); // 右边区域
        volumeSeekBar = (VerticalSeekBar) rightPanel.findViewById(R.id.live_player_volume_seekbar); // 音量
        volumeIcon = (ImageView) rightPanel.findViewById(R.id.live_player_volume_flag); // 音量图标

        streamList = (ListView) rootView.findViewById(R.id.live_codestream_list); // 码率选项
        streamListContainer = (View) streamList.getParent();

        favShareArea = rootView.findViewById(R.id.area_game_fav_share); // 全屏的时候的收藏分享区

        // 视频区域
        videoView = (GestureSmartVideoView) rootView.findViewById(R.id.live_view);
        // Media type and gesture callback are set before any path is loaded.
        videoView.setMediaType(SmartVideoView.TYPE_LOOP);
        videoView.setGestureSmartVideoViewCallBack(gestureCallback);

        fullscreenButton = (ImageView) rootView.findViewById(R.id.live_player_max_expand); // 全屏按钮
        playPauseButton = (ImageView) rootView.findViewById(R.id.live_player_play_pause); // 暂停按钮
        playerContainer = (FrameLayout) rootView.findViewById(R.id.live_player_container); // 视频容器面板
        shareView = rootView.findViewById(R.id.live_player_share); // 分享
        favoriteView = (ImageView) rootView.findViewById(R.id.live_player_favorite); // 收藏

        praiseButton = (TextView) rootView.findViewById(R.id.live_player_praise); // 点赞
        praiseButton.setOnClickListener(this);
    }

    /**
     * 手势控制
     */
    private GestureSmartVideoView.SimpleGestureSmartVideoViewCallBack gestureCallback = new GestureSmartVideoView.SimpleGestureSmartVideoViewCallBack() {

        // A single tap toggles the panel; volume gestures come through setProgress below.
        @Override
        public void onSingleTap() {
            super.onSingleTap();
            toggleControls();
        }

        @Override
        public void setProgress(int progress) {
            super.setProgress(progress);
            // Gesture progress is used directly as a STREAM_MUSIC volume step, bounded by
            // getMaxProgress; controls are shown and the bar synced so the change is visible.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); // 设置音量
            showControls(true);
            syncVolumeUi(); // 同步音量视图
        }

        @Override
        public int getMaxProgress() {
            return maxVolume;
        }

        @Override
        public int getCurrentProgress() {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 当前音量
        }
    };

    /**
     * 读取参数
     */
    private void readArguments() {
        // Playback is wanted by default, and saved state overrides it along with the URL, panel
        // and fullscreen flags. A missing game releases the player before any stream is set up.
        final Bundle args = getArguments();
        isPlayWanted = true;
        if (args != null) {
            final Game argGame = args.getParcelable(ARG_GAME);
            if (argGame != null) {
                game = argGame;
            }
            final LiveVideoState state = args.getParcelable(ARG_STATE);
            if (state != null) {
                isPlayWanted = state.isPlaying;
                playUrl = state.playUrl;
                isControlsVisible = state.controlsVisible;
                isFullscreen = state.fullScreen;
                Logger.debug("live get state;" + state);
            }
        }

        if (game == null) {
            releasePlayback();
        }
    }

    /**
     * 初始化码率
     */
    private void initResolutions() { // resolutions是码率的信息
        // An empty name or the text "0" counts as no name, and the vs name is used as the title
        // instead.
        if (TextUtils.isEmpty(game.getGameName()) || "0".equals(game.getGameName())) {
            gameTitle = game.getVsName();
        } else {
            gameTitle = game.getGameName();
        }

        videoActionLog = new VideoActionLog("Live");

        final String url290p = game.getUrlFor290P();
        final String url480p = game.getUrlFor480P();
        final String url720p = game.getUrlFor720P();

        resolutions = new ArrayList<Video.Resolution>(); // 获取码率

        final boolean empty290p = TextUtils.isEmpty(url290p);
        final boolean empty480p = TextUtils.isEmpty(url480p);
        final boolean empty720p = TextUtils.isEmpty(url720p);

        // Entries are added highest quality first, so index 0 is the best stream present.
        if (!empty720p) {
            resolutions.add(new Video.Resolution("720p", "超清"));
        }

        if (!empty480p) {
            resolutions.add(new Video.Resolution("480p", "高清"));
        }

        if (!empty290p) {
            resolutions.add(new Video.Resolution("720p", "标清"));
        }

        // When the game has no URLs, all three entries are listed and index 0 is selected; playUrl
        // keeps whatever readArguments restored, which may be null.
        if (empty290p && empty480p && empty720p) { // 如果都没有码率的情况下
            resolutions.add(new Video.Resolution("720p", "超清"));
            resolutions.add(new Video.Resolution("480p", "高清"));
            resolutions.add(new Video.Resolution("720p", "标清"));

            codeStreamAdapter = new CodeStreamAdapter(activity, resolutions, R.layout.item_code_stream);

            definitionButton.setText(resolutions.get(0).resolutionValue); // 设置码率按钮文字
            currentResolution = resolutions.get(0).resolutionValue; // 设置默认码率
            codeStreamAdapter.setSelectedIndex(0);
        } else {
            int selectedIndex = 0;
            // Only with all three URLs is a restored playUrl matched to its entry; otherwise it is
            // replaced. Example: 480p and 290p present, 720p empty gives the list [高清, 标清],
            // playUrl becomes the 480p URL and index 0 is 高清.
            if (!empty290p && !empty480p && !empty720p) { // 三种码率都有，沿用之前的播放地址
                if (url290p.equals(playUrl)) {
                    selectedIndex = 2;
                } else if (url480p.equals(playUrl)) {
                    selectedIndex = 1;
                } else if (url720p.equals(playUrl)) {
                    selectedIndex = 0;
                } else {
                    playUrl = url720p;
                    selectedIndex = 0;
                }
            } else if (empty480p && empty720p) { // 只有290p
                playUrl = url290p;
            } else if (empty720p) { // 720p为空
                playUrl = url480p;
            } else {
                playUrl = url720p;
            }

            codeStreamAdapter = new CodeStreamAdapter(activity, resolutions, R.layout.item_code_stream);
            definitionButton.setText(resolutions.get(selectedIndex).resolutionValue);
            currentResolution = resolutions.get(selectedIndex).resolutionValue; // 设置默认码率
            codeStreamAdapter.setSelectedIndex(selectedIndex);
        }
    }

    /**
     * 方向状态获取
     */
    private void readRotationSetting() {
        // Re-read by the rotation observer whenever the system setting changes.
        systemRotationSetting = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    /**
     * 检查网络是否可用
     */
    private void checkNetworkAndPlay() {
        // With no network a dialog is shown and nothing plays, but isPlayWanted stays true, so the
        // receiver's retry can start playback once the network returns.
        if (NetworkUtil.getNetworkType() == NetworkUtil.TYPE_NONE) {
            HTDialogHelper.Builder builder = new HTDialogHelper.Builder(HTDialogHelper.DialogType.SINGLE_BUTTON);
            builder.setHasTitle(false);
            builder.setContent(getResources().getString(R.string.error_message_network_fault));
            builder.setNegativeButtonName(getResources().getString(R.string.warning_connection_confirm));
            builder.setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                @Override
                public void onNegative(HTBaseDialog dialog) {
                    dialog.dismiss();
                }
            });
            HTBaseDialog dialog = builder.build();
            dialog.show(activity);
        } else {
            beginPlay();
        }
    }

    /**
     * Loads the stream and starts a fresh action log for this game at the current quality, and
     * records the visit for upload. Without a game nothing happens.
     */
    private void beginPlay() {
        if (game != null) {
            Logger.debug("player beginPlay() reset:" + playUrl);
            videoView.setVideoPath(playUrl);
            videoActionLog.setTraceId(game.getId());
            videoActionLog.setVideoStd(currentResolution);
            videoActionLog.setFirstLoad(true);
            videoActionLog.onBufferStart(videoView.getVideoView());
            VisitRecordUploadMgr.getInstance().addUploadRecord("video", game.getId());
        }
    }

    /**
     * 播放出错
     */
    private void handlePlayError() {
        // The video view stays enabled so taps still reach the controls; quality switching is
        // disabled and the log is uploaded now, which is why onStop skips the upload when the log
        // has errored.
        Logger.debug("player handleVideoError() setEnabled:true");
        videoView.setEnabled(true);
        definitionButton.setEnabled(false);
        isPlayWanted = false;
        updateControlsLayout();
        Logger.debug("mVideoView:" + (videoView != null) + " mVideoActionLog:" + (videoActionLog != null));

        videoActionLog.upload(videoView.getVideoView());

        restoreOrientation();
    }

    /**
     * 比赛结束
     */
    private void handleGameEnd() {
        // Controls are forced visible and the player is released. releasePlayback also clears
        // isPlayWanted, so the panel stays up, although updateControlsLayout hides it because
        // isGameEnded is set.
        Logger.debug("player handleGameEnd() stopPlayback");
        isControlsVisible = true;
        isPrepared = false;
        videoView.setEnabled(false);
        releasePlayback();
        Logger.debug("player handleGameEnd() setEnabled:false");
        if (isFullscreen) {
            definitionButton.setEnabled(false);
        }
    }

    /**
     * Only dismisses; the reference is kept.
     */
    private void dismissErrorDialog() {
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    /**
     * Gives EventService the inner player view only while playing, and null otherwise, including
     * before findViews.
     */
    @Override
    public VideoView getVideoView() {

        if (videoView == null) {
            Logger.debug("mVideoView is null");
        }

        if (videoView != null) {

            if (!videoView.isPlaying()) {
                Logger.debug("mVideoView is stop");
            }

            if (videoView.isPlaying()) {
                return videoView.getVideoView();
            }
        }

        return null;
    }

    /**
     * 延时隐藏控制面板
     */
    protected void scheduleHideControls(int delay) {
        // Restarts two independent timers: the controls hide after delay, and system UI hiding
        // runs 2000 ms later whatever delay is passed.
        messageHandler.removeMessages(MSG_HIDE_CONTROLS);
        messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, delay);

        messageHandler.removeCallbacks(hideUiRunnable);
        messageHandler.postDelayed(hideUiRunnable, 2000);
    }

    @Override
    public void onEventArrive(int code, EventServiceModel result) {
        // While the player is not playing or not prepared, only codes -6, -4, 20, 62, 70 and 100
        // go on to the switch, and node state is not updated. While playing, every event first
        // updates node state through handleNodeEvent.
        if ((videoView != null && !videoView.isPlaying()) || !isPrepared) {
            Logger.debug("播放器器stop中");
            // 播放器未播放时只处理部分事件
            if (code != -6 && code != -4 && code != 20
                    && code != 62 && code != 70 && code != 100) {
                return;
            }
        } else {
            handleNodeEvent(result);
        }

        switch (code) {
            case -6:
            case -4: // 比赛结束
                // isGameEnded is set before handleGameEnd so that the layout refresh triggered
                // there already hides the panel.
                isGameEnded = true;
                handleGameEnd();
                break;
            case 22:
            case 24:
            case 26:
            case 81:
            case 83:
                // These codes update the board with the cached node values, without a request and
                // without auto-showing.
                if (result != null) {
                    Logger.debug("NODE_END");
                    updateDataBoard(false, false);
                }
                break;
            case 100: // 全场最终比分
                Logger.debug("GP_GAME_SCORE_OVER");
                isFinalScore = true;
                setFinalNode(result);
                // The final node is set here even when the filter above skipped handleNodeEvent,
                // and the board may be auto-shown without a new request.
                updateDataBoard(false, true);
                break;
        }
    }

    private boolean isGameEnded;

    @Override
    public void onFragmentClosed(Fragment fragment) {
        // If the game has ended in fullscreen, closing the board returns to portrait with controls
        // requested visible. Otherwise the show is posted, because setControlsVisible looks the
        // board up by tag and the removal commit runs asynchronously.
        if (isGameEnded && isFullscreen) {
            isControlsVisible = true;
            setFullscreen(false);
        } else {
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    setControlsVisible(true); // 设置控制面板可见
                }
            });
        }
    }

    @Override
    public void onShowDataBoard(Fragment fragment, boolean needCloseAfterDelay) {
        if (fragment != null) {
            setControlsVisible(false); // 隐藏控制面板
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(playerContainer.getId(), fragment, PASTER_TAG);
            ft.commitAllowingStateLoss();
            if (needCloseAfterDelay) { // 6s后移除数据面板
                messageHandler.postDelayed(closePasterRunnable, 6000);
            }
        }
    }

    /**
     * The same fragment is registered for every listed code and receives them all through
     * onEventArrive; onDestroyView unregisters them all at once. A null service is ignored.
     */
    public void setEventService(EventService eventService) {
        if (eventService != null) {
            this.eventService = eventService;

            this.eventService.setVideoViewImpl(this); // 设置视频播放器的引用

            this.eventService.registerArriveListener(-2, this);
            this.eventService.registerArriveListener(-3, this);
            this.eventService.registerArriveListener(-4, this);
            this.eventService.registerArriveListener(100, this); // 全场比分
            this.eventService.registerArriveListener(-6, this); // 比赛结束
            this.eventService.registerArriveListener(22, this);
            this.eventService.registerArriveListener(24, this);
            this.eventService.registerArriveListener(26, this);
            this.eventService.registerArriveListener(81, this);
            this.eventService.registerArriveListener(83, this);
            this.eventService.registerArriveListener(99, this);
            this.eventService.registerArriveListener(21, this);
            this.eventService.registerArriveListener(23, this);
            this.eventService.registerArriveListener(25, this);
            this.eventService.registerArriveListener(80, this);
            this.eventService.registerArriveListener(82, this);
            this.eventService.registerArriveListener(201, this);
            this.eventService.registerArriveListener(202, this);
            this.eventService.registerArriveListener(203, this);

            this.eventService.registerArriveListener(20, this);
            this.eventService.registerArriveListener(70, this);
            this.eventService.registerArriveListener(62, this);
            Logger.debug("subscribe event");

            // The helper exists once initViews has created it, so the service reaches it either
            // here or through its constructor.
            if (dataBoardHelper != null) {
                dataBoardHelper.setEventService(this.eventService);
            }
        }
    }

    /**
     * Back is consumed only in fullscreen. The first press closes an open data board; with no
     * board it returns to portrait and clears the lock and user orientation.
     */
    public boolean onBackKey(int keyCode, KeyEvent event) {
        boolean needConsume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullscreenMode()) {
            if (dismissPaster()) {
                needConsume = true;
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setScreenLocked(false);
                setUserOrientation(false);
                needConsume = true;
            }
        }

        return needConsume;
    }

    /**
     * Marks playback as wanted; the stream is reloaded only while isReceiverReady is still true
     * and a URL is known.
     */
    public void play() {
        isPlayWanted = true; // 用户要求直播的时候需要播放
        if (isReceiverReady && playUrl != null) {
            Logger.debug("player play() reset:" + playUrl);
            videoView.setVideoPath(playUrl);
        }
    }

    /**
     * Null checks let the host call this before the views exist.
     */
    public void setFavoriteState(boolean favorite) {
        if (favoriteButton != null) {
            favoriteButton.setSelected(favorite);
        }

        if (favoriteView != null) {
            favoriteView.setSelected(favorite);
        }
    }

    public boolean isFullscreenMode() {
        return isFullscreen;
    }

    /**
     * Order matters: readArguments needs views for nothing, but initResolutions needs both the
     * game and definitionButton, and updateControlsLayout needs all views and the restored flags.
     */
    @Override
    public void initViews() {
        findViews(); // 初始化视图
        readArguments(); // 读取参数
        initVolume(); // 初始化声音
        initResolutions(); // 初始化码率
        updateControlsLayout();
        streamList.setAdapter(codeStreamAdapter);

        definitionButton.setOnClickListener(this); // 切换码率
        battleInfoButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backButtonAlt.setOnClickListener(this);

        fullscreenButton.setOnClickListener(this); // 全屏
        playPauseButton.setOnClickListener(this); // 暂停按钮
        shareButton.setOnClickListener(this); // 分享
        favoriteButton.setOnClickListener(this); // 加入收藏
        lockScreenButton.setOnClickListener(this); // 锁屏按钮

        shareView.setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        isReceiverReady = true;

        // 设置标题
        titleText.setText(gameTitle);
        streamList.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 设置码率列表点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes resolutions directly, because the adapter was built
                // from the same list. changeCodeStream maps the label back to a URL.
                codeStreamAdapter.setSelectedIndex(position); // 设置码率索引
                currentResolution = resolutions.get(position).resolutionValue; // 设置码率
                definitionButton.setText(currentResolution); // 设置码率button
                changeCodeStream(currentResolution); // 切换码率
                codeStreamAdapter.notifyDataSetChanged();
                hideStreamList();
            }
        });

        // The eventService field may still be null here on first setup; setEventService below
        // passes the host's service to the helper as well.
        dataBoardHelper = new DataBoardHelper(this, eventService);
        dataBoardHelper.setShowListener(this); // 设置数据面板显示监听
        dataBoardHelper.setNodeName("");
        dataBoardHelper.bindGame(game);
        setEventService(((GameActivity) activity).getEventService());
        readRotationSetting();

        // With system auto-rotate on, the sensor decides orientation; otherwise the screen starts
        // in portrait.
        if (systemRotationSetting == 1) { // 已经打开了自动旋转
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        bindPlayerListeners();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_player;
    }

    /**
     * Hiding the quality list happens after the panel update, so a visible request still closes
     * the list.
     */
    protected void showControls(boolean visible) {
        // 控制控制面板可见
        setControlsVisible(visible);
        // 设置码率列表不可见
        if (null != streamList) {
            hideStreamList();
        }
    }

    /**
     * Touches go straight to the video view's own gesture handling and are always consumed.
     */
    public void bindPlayerListeners() {
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                videoView.onTouchEvent(event);
                return true;
            }
        });

        // 首次缓存完成回调函数
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // If playback was abandoned while the stream loaded, the prepared player is
                // stopped immediately instead of being marked ready.
                if (!isPlayWanted) {
                    stopPlayback();
                } else {
                    isPrepared = true;
                    videoActionLog.onFirstBufferEnd(videoView.getVideoView());
                    videoActionLog.onPlayStarted(videoView.getVideoView());
                }
            }
        });

        // Both flags are cleared before handlePlayError so the refreshed layout shows the play
        // icon.
        videoView.setErrorCallBack(new SmartVideoView.ErrorCallbackImpl() {
            @Override
            public void onPlayError() {
                isPrepared = false;
                isPlayWanted = false;
                handlePlayError();
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Returning false leaves the info event to any other handling in the player.
                handlePlayerInfo(what);
                return false;
            }
        });
    }

    /**
     * 切换码率
     *
     * @param definition
     */
    protected void changeCodeStream(String definition) {
        // Labels map to URLs; an unknown label or empty URL changes nothing, although the caller
        // has already updated the button text and selection.
        String pathUrl = "";
        if ("超清".equals(definition)) {
            pathUrl = game.getUrlFor720P();
        } else if ("高清".equals(definition)) {
            pathUrl = game.getUrlFor480P();
        } else if ("标清".equals(definition)) {
            pathUrl = game.getUrlFor290P();
        }

        if (!TextUtils.isEmpty(pathUrl)) {
            playUrl = pathUrl;
            Logger.debug("play url player onCodeStreamChange() reset:" + playUrl);
            isPlayWanted = true;
            videoView.setVideoPath(playUrl);
        }
    }

    /**
     * 重试播放功能
     */
    public void retryPlayback() {
        // Called from MSG_RETRY_PLAY; with playback not wanted nothing reloads.
        dismissErrorDialog();

        if (isPlayWanted) {
            // On Wi-Fi playback starts at once. For network type 2 the player is released and, if
            // Wi-Fi is still absent, MobileNetOpenChecker decides before beginPlay. Other types
            // do nothing.
            if (NetworkUtil.isWifiConnected()) { // wi-fi
                beginPlay();
            } else if (NetworkUtil.TYPE_MOBILE == NetworkUtil.getNetworkType()) {
                videoView.release();
                isPrepared = false;
                // Wi-Fi is checked again after the release; otherwise beginPlay runs only if the
                // checker calls runTask.
                if (NetworkUtil.isWifiConnected()) {
                    beginPlay();
                } else {
                    MobileNetOpenChecker checker = new MobileNetOpenChecker(activity);
                    checker.checkAndRunFinishOnCancel(new MobileNetOpenChecker.RunTaskOnMobileNetImpl() {
                        @Override
                        public void runTask() {
                            beginPlay();
                        }
                    }, true);
                }
            }
        }
    }

    /**
     * 网络掉线
     */
    public void onNetworkLost() {
        // The network is checked again when the delayed message arrives, since it may have
        // returned in the meantime; in that case nothing happens.
        if (NetworkUtil.getNetworkType() == NetworkUtil.TYPE_NONE) {
            releasePlayback();
            if (errorDialog != null && errorDialog.isShowing()) {
                errorDialog.dismiss();
                errorDialog = null;
            }

            HTDialogHelper.Builder builder = new HTDialogHelper.Builder(HTDialogHelper.DialogType.SINGLE_BUTTON);
            builder.setHasTitle(false);
            builder.setContent(getResources().getString(R.string.error_message_network_fault));
            // The dialog cannot be cancelled and closes only through its single button.
            builder.setCancelable(false);
            builder.setSingleButtonName(getResources().getString(R.string.warning_connection_confirm));
            builder.setSingleClick(new HTDialogHelper.DialogSingleClickImpl() {
                @Override
                public void onSingleClick(HTBaseDialog dialog) {
                    dialog.dismiss();
                }
            });
            HTBaseDialog dialog = builder.build();
            dialog.show(activity);
        }
    }

    /**
     * Inverts the desired state, so a tap hides a visible panel and shows a hidden one.
     */
    protected void toggleControls() {
        showControls(!isControlsVisible); // 切换操作条
    }

    /**
     * Simple mode hides battle info; normal mode shows it only in fullscreen and otherwise leaves
     * it as updateControlsLayout set it.
     */
    public void updateGame(Game game) {
        this.game = game;

        if (game.gameModel == Game.MODE_SIMPLE) {
            battleInfoButton.setVisibility(View.GONE);
        } else if (game.gameModel == Game.MODE_NORMAL) {
            if (isFullscreenMode()) {
                battleInfoButton.setVisibility(View.VISIBLE);
            }
        }

        dataBoardHelper.bindGame(game);
    }

    /**
     * 同步音量控制
     */
    public void syncVolumeUi() {
        // Does nothing before initVolume has set audioManager. A volume of zero switches the icon
        // to the muted image.
        if (audioManager != null) {
            final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setProgress(currentVolume);

            if (currentVolume <= 0) {
                volumeIcon.setImageResource(R.drawable.volume_close);
            } else {
                volumeIcon.setImageResource(R.drawable.volume_open);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_lock_screen: // 锁屏
                // The new lock state comes from the button's selected state, which setScreenLocked
                // keeps in step.
                final boolean isLocked = !lockScreenButton.isSelected();
                setScreenLocked(isLocked);
                break;
            case R.id.game_live_title_back_2: // 返回按钮
            case R.id.game_live_title_back:
                // Outside fullscreen, back leaves the activity; in fullscreen it goes back to
                // portrait and clears the user orientation and lock.
                if (!isFullscreen) { // 非全屏的情况下退出activity
                    activity.finish();
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setUserOrientation(false); // 不是横屏
                    setScreenLocked(false); // 屏幕未锁住
                }
                break;
            case R.id.live_player_share: // 分享事件
                // No break, so the lower share button also runs the top share action after
                // restarting the hide timer.
                scheduleHideControls(CONTROLS_HIDE_DELAY);
            case R.id.game_live_title_share: // 右上角分享事件
                ((GameActivity) activity).shareGame();
                break;
            case R.id.game_live_title_favorite: // 右上角收藏事件
            case R.id.live_player_favorite: // 右下角收藏事件
                ((GameActivity) activity).handleFavorite();
                scheduleHideControls(CONTROLS_HIDE_DELAY);
                break;
            case R.id.game_live_title_battle_info: // 右上角动态比分事件
                // Unlike event-driven updates, this asks the helper to request fresh data and
                // auto-show it.
                updateDataBoard(true, true);
                break;
            case R.id.fragment_live_video_title_button_definition: // 切换码率
                // The list is toggled from its on-screen state rather than a flag.
                boolean shouldShow = !streamListContainer.isShown();
                if (shouldShow) {
                    showStreamList(); // 显示码率
                } else {
                    hideStreamList(); // 隐藏码率
                }
                break;
            case R.id.live_player_play_pause: // 点击暂停按钮
                // A stopped player reloads the stream; anything else releases it.
                if (videoView.isStopped()) {
                    resumePlayback();
                } else {
                    pausePlayback();
                }
                break;
            case R.id.live_player_max_expand: // 点击全屏按钮
                // setFullscreen flips isFullscreen first, so setUserOrientation receives the new
                // value.
                setFullscreen(!isFullscreen);
                setUserOrientation(isFullscreen);
                setScreenLocked(false);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // isFullscreen is set from the real configuration, and any data board is removed on every
        // rotation. Portrait with playback not wanted exits live, which completes the path started
        // by restoreOrientation in fullscreen.
        isControlsVisible = true;
        final GameActivity activity = (GameActivity) this.activity;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:// 竖屏
                isFullscreen = false;
                refreshControls();
                removePaster();
                if (!isPlayWanted) { // 用户没有要求播放
                    activity.exitLive();
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:// 横屏
                isFullscreen = true;
                refreshControls();
                removePaster();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters the helper and event listeners and detaches the video view reference from
        // the service so no callbacks reach destroyed views.
        if (dataBoardHelper != null) {
            dataBoardHelper.unregisterListener();
            dataBoardHelper = null;
        }
        if (eventService != null) {
            eventService.setVideoViewImpl(null);
            eventService.unregisterAllListeners(this);
        }

        if (rotationObserver != null) {
            rotationObserver.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume; the -2 reset makes the next onResume load a
        // fresh type.
        activity.unregisterReceiver(networkReceiver);
        networkType = -2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created once; on each change it re-reads the setting and follows the sensor only while
        // rotation is on and the screen is unlocked, otherwise pinning the current rotation.
        if (rotationObserver == null) {
            rotationObserver = new RotationObserver(activity, new Handler(), new RotationObserver.OnRotationChangeListener() {
                @Override
                public void onRotationChanged() {
                    readRotationSetting();
                    if (systemRotationSetting == 1 && !lockScreenButton.isSelected()) {
                        // 如果没锁屏允许重力感应旋转
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    } else {
                        setOrientationFromDisplay();
                    }
                }
            });
        }
        rotationObserver.register();

        // Loaded before registering so the first broadcast is compared against the current
        // network.
        networkType = NetworkUtil.getNetworkType();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        activity.registerReceiver(networkReceiver, intentFilter);
        // showControls(true) then replaces this hide message with a 3000 ms one, or removes it
        // when a fullscreen data board is showing; the 2000 ms system UI hide remains either way.
        scheduleHideControls(UI_HIDE_DELAY);
        showControls(true); // 显示控制面板
        if (isPlayWanted) {
            checkNetworkAndPlay();
        }

        // 直播播放统计
        MobclickAgent.onEvent(activity, "LIVE_WATCH_COUNT");

        // 设置横竖屏监听
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Registered on every resume and unregistered in onStop.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State goes into the arguments bundle, which readArguments reads on recreation; without
        // arguments nothing is saved.
        final Bundle args = getArguments();
        if (args != null) {
            final LiveVideoState state = new LiveVideoState();
            state.isPlaying = isPlayWanted;
            state.controlsVisible = isControlsVisible;
            state.fullScreen = isFullscreen;
            state.playUrl = playUrl;
            args.putParcelable(ARG_STATE, state);
            args.putParcelable(ARG_GAME, game);
            Logger.debug("live save state;" + state);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //屏幕锁定、非播放状态或系统关闭自动旋转时，方向感应器失能
        if (isScreenLocked || !isPlayWanted || systemRotationSetting == 0) {
            return;
        }
        // Accelerometer values are negated to give the gravity direction.
        final float[] values = event.values;
        final float gravityX = -values[SensorManager.DATA_X];
        final float gravityY = -values[SensorManager.DATA_Y];
        final float gravityZ = -values[SensorManager.DATA_Z];
        final float gravityXY = gravityX * gravityX + gravityY * gravityY;
        // The angle is computed only when the horizontal part is large enough (x²+y² times 4 at
        // least z²); a device lying flat yields 0 and counts as portrait. Example: held sideways
        // with x≈9.8, y≈0, the gravity is (-9.8, 0), atan2 gives 180°, and 90-180 = -90.
        final int gravity = gravityXY * 4f >= gravityZ * gravityZ ? 90 - Math.round(57.29578F * (float) Math.atan2(-gravityY, gravityX)) : 0;
        final int angle = gravity >= 360 ? gravity - 360 : gravity;
        // Normalises into 0..359: the example -90 becomes 270.
        final int degree = angle < 0 ? angle + 360 : angle;
        // 46..135 and 226..315 count as landscape, so the example 270 is landscape and upright (0)
        // is portrait.
        final boolean landscape = degree > 45 && degree <= 135 || degree > 225 && degree <= 315;
        // While a user-requested rotation is pending, a reading that agrees with the requested
        // orientation clears the pending and ignore flags.
        if (isRotationPending) {
            if (isUserLandscape && landscape) { // 检查状态
                isUserLandscape = false;
                isRotationPending = false;
                isSensorIgnored = false;
                Logger.debug("screen", "横屏 id:" + Thread.currentThread().getName());
            }

            if (!isUserLandscape && !landscape) {
                isUserLandscape = true;
                isRotationPending = false;
                isSensorIgnored = false;
                Logger.debug("screen", "竖屏 id:" + Thread.currentThread().getName());
            }
        }

        // When the sensor is not ignored and the activity is not already following the sensor, a
        // landscape reading hands control to the sensor and a portrait reading forces portrait
        // from a fixed landscape.
        if (!isSensorIgnored) {
            final GameActivity activity = (GameActivity) this.activity;
            if (activity != null) {
                int userOrientation = activity.getOrientation(); // 用户方向
                if (userOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    if (landscape) {
                        if (userOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        } else {
                            Logger.debug("screen", "横屏中 不处理");
                        }
                    } else {
                        if (userOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            Logger.debug("screen", "不是横屏 不处理");
                        }
                    }
                }
            }
        } else {
            Logger.debug("screen", "忽略 不处理");
        }
    }

    /**
     * Clears the wish to play before stopping, so onPrepared, retries and sensor handling all stop
     * acting.
     */
    public void releasePlayback() {
        isPlayWanted = false;
        stopPlayback();
    }

    /**
     * 全屏时隐藏系统栏
     */
    private final Runnable hideUiRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            if (isFullscreenMode()) {
                videoView.setSystemUiVisibility(4871);
            }
        }
    };

    @Override
    public void onStop() {
        // Playback stops and all pending messages and the board auto-close are cancelled, so
        // nothing fires after the fragment is hidden.
        super.onStop();
        stopPlayback();
        messageHandler.removeMessages(MSG_RETRY_PLAY);
        messageHandler.removeMessages(MSG_HIDE_CONTROLS);
        messageHandler.removeMessages(MSG_NETWORK_LOST);
        messageHandler.removeCallbacks(closePasterRunnable);

        // The error path already uploaded the log in handlePlayError, so it is uploaded here only
        // when no error occurred.
        if (!videoActionLog.isErrored()) {
            videoActionLog.upload(videoView.getVideoView());
        }

        // Nulled after unregistering; onResume fetches the manager again.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }
}
