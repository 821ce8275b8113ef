/*
 * Plays on-demand videos inside a VodVideoActivity host. It reads the starting video from the
 * host's intent, builds a playlist of related videos, picks a playable URL by walking the
 * resolution list, and drives a GestureSmartVideoView through prepare, pause, seek, completion and
 * error. One Handler runs a 500 ms progress loop, debounced network reactions, the end-of-video
 * countdown and delayed panel hiding. Orientation is steered by the fullscreen toggle, a settings
 * observer and an accelerometer listener. These all share currentIndex, currentVideo,
 * playingDuration, mediaStatus and isFullscreen. onAttach must set vodActivity before initViews
 * runs, and initViews must read the intent before it builds any views.
 */
package com.ixreren.arena.ui.video.vod;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixreren.arena.LocalVideoManager;
import com.ixreren.arena.action.VideoActionLog;
import com.ixreren.arena.action.VisitRecordUploadMgr;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.local.LocalVideo;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.MobileNetOpenChecker;
import com.ixreren.arena.tools.RotationObserver;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.base.SimpleOnScrollListener;
import com.ixreren.arena.ui.base.SimpleOnSeekBarChangeListener;
import com.ixreren.arena.ui.favorite.FavoriteHelper;
import com.ixreren.arena.ui.favorite.FavoritePageBean;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.arena.ui.media_player.CodeStreamAdapter;
import com.ixreren.arena.ui.media_player.GestureSmartVideoView;
import com.ixreren.arena.ui.media_player.SmartVideoView;
import com.ixreren.arena.ui.praise.PraiseHelper;
import com.ixreren.arena.util.HTStorageUtil;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.NetworkUtil;
import com.ixreren.framework.util.TimeUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.VerticalSeekBar;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VodFragment extends ArenaBaseFragment {
    public static final String TAG = VodFragment.class.getSimpleName();
    public static final int REQUEST_CODE_LOGIN = 100;

    /**
     * Order matters: index 0 is "720p" and index 1 is "480p". The code stream adapter's selected
     * index points into this list, and resolveVideoPath scans upward from that index, wrapping
     * once to 0. The download task also reads the key and label at that index.
     */
    public final List<Video.Resolution> resolutions = new ArrayList<Video.Resolution>() {{
        add(new Video.Resolution("720p", "超清"));
        add(new Video.Resolution("480p", "高清"));
    }};

    /**
     * mediaStatus becomes PLAYING in onPrepared or on a user resume, PAUSED on a user pause, and
     * COMPLETED on completion. The network handler, onPrepared and onResume branch on it, so a
     * paused video stays paused after a reload.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_COMPLETED = 3;

    /**
     * The initial delay is posted directly in initViews, so it bypasses postHidePanel's firstPlay
     * guard. Every later auto-hide goes through hidePanelsLater and uses the 5000 ms delay.
     */
    private static final long INITIAL_HIDE_DELAY_MS = 2000L;
    private static final int HIDE_DELAY_MS = 5000;
    private VodVideoActivity vodActivity;
    private NetReceiver netReceiver;
    private VideoActionLog videoActionLog;
    private AlertDialog alertDialog;
    private CodeStreamAdapter codeStreamAdapter;
    private DownVideoTipsPopupWindow downTipsPopup;
    private RelatedVideoListAdapter relatedAdapter;
    private HTShareDialog shareDialog;
    private RotationObserver rotationObserver;
    private SensorManager sensorManager;
    private boolean flagOverride;

    /**
     * setUserRotation sets these three together when the user forces an orientation.
     * sensorListener then ignores readings until the accelerometer reports the orientation the
     * user chose, and at that point it clears all three.
     */
    private boolean userRotating;
    private boolean rotationIgnored;
    /**
     * True when videoType is TYPE_CACHE. It forces landscape, hides the shrink button, and makes
     * both rotation listeners and the back button skip their orientation handling.
     */
    private boolean isCachePlayback;
    private boolean isSensorLandscape;

    /**
     * Network events are debounced. Each event removes both pending network messages and posts its
     * own after 1000 ms, so only the last status seen within a second is acted on.
     */
    private static final int MESSAGE_DELAY_MS = 1000;
    private static final int MSG_NETWORK_CONNECTED = 1;
    private static final int MSG_NETWORK_LOST = 2;
    private static final int MSG_UPDATE_PROGRESS = 17;
    private static final int MSG_PLAY_NEXT = 19;
    private static final int MSG_COUNTDOWN = 20;

    /**
     * These keys are written in onSaveInstanceState and read back in onViewStateRestored. They
     * must stay identical in both places.
     */
    private static final String KEY_VIDEO_TYPE = "bundle_videoType";
    private static final String KEY_VIDEO_TYPE_ID = "bundle_video_type_id";
    private static final String KEY_PLAYING_DURATION = "bundle_playing_duration";
    private static final String KEY_INDEX = "bundle_index";
    private static final String KEY_MEDIA_STATUS = "bundle_media_status";
    private static final String KEY_ROTATION_FLAG = "bundle_rotation_flag";
    private static final String KEY_RELATED_TEAM_ID = "bundle_related_team_id";
    private static final String KEY_MAX_SOUND = "bundle_max_sound";
    private static final String KEY_VIDEO_LIST = "bundle_video_list";

    /**
     * Defaults to portrait and changes only through setOrientation. sensorListener compares each
     * accelerometer reading with it before it requests a new orientation.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private String videoTypeId;

    /**
     * The last known playback position, in the units returned by videoView.getCurrentPosition. The
     * progress loop refreshes it and seekRelative sets it. Switching to another video resets it to
     * 0. onPrepared and the network-reconnect path seek back to it after a reload.
     */
    private long playingDuration = 0L;
    /**
     * Index into videoList. It stays -1 until readIntentExtras adds the starting video.
     * playCurrentVideo resets any out-of-range value to 0.
     */
    private int currentIndex = -1;
    private int mediaStatus = STATUS_INIT;
    /**
     * Seconds shown on the end panel before auto-advance; playCurrentVideo resets it to 3. The
     * countdown handler shows 3, 2, 1, 0 at one-second steps. After showing 0 the value is -1, so
     * MSG_PLAY_NEXT is sent on that fourth tick.
     */
    private int countdown = 3;
    private int videoType = 1;
    private boolean isFullscreen = false;
    /**
     * Stays true until the first resolveVideoPath call. While it is true, postHidePanel does
     * nothing, so taps and scrolls before the first play schedule no auto-hide.
     */
    private boolean firstPlay = true;
    /**
     * showGuideIfNeeded overwrites this value. The first tap or the first successful prepare
     * clears it and hides guideView. guideView is looked up only when the guide is shown, so code
     * must check this flag before touching guideView.
     */
    private boolean guideShown = true;
    // value of the system auto-rotate setting
    private int autoRotateSetting = 0;
    /**
     * When true, the download button opens a popup that offers either a download or a copy of the
     * video URL, instead of starting the download directly.
     */
    private boolean fromMyVideo = false;

    private IVodVideo currentVideo;
    /**
     * The playlist. It starts with the intent's video at index 0, and setVideoList may replace
     * that entry with its copy in the related list. It is saved and restored as a parcelable list,
     * and both related-video views display it.
     */
    private ArrayList<IVodVideo> videoList = new ArrayList<>();
    private String relatedTeamId = "";

    /**
     * prepareVideoState rebuilds this for every video that plays. It shares the single
     * favoritePage bean and favoriteCallback.
     */
    private FavoriteHelper favoriteHelper = null;
    private FavoritePageBean favoritePage = new FavoritePageBean("2");

    AudioManager audioManager;
    private int maxVolume;

    /**
     * These views are looked up from rootView in the init methods. The related, code-stream,
     * controller and end panels are each shown on their own and hidden by hidePanels or
     * stopCountdown.
     */
    private View controllerPanel;
    private View endPanel;
    private View leftPanel;
    private View rightPanel;
    private View bottomPanel;
    private View changeVideoButton;
    private View codeStreamPanel;
    private View lockButton;
    private View relatedPanel;
    View guideView;
    private TextView startTimeText;
    private TextView endTimeText;
    private ImageView playPauseButton;
    private ImageView nextButton;
    private ImageView downloadButton;
    private ImageView shrinkButton;
    private TextView nameText;
    private GestureSmartVideoView videoView;
    private SeekBar progressBar;
    private ListView relatedList;
    private ListView codeStreamList;
    private VerticalSeekBar volumeSeekBar;
    private ImageView volumeIcon;
    private Button codeStreamButton;
    private TextView praiseText;
    private ImageView praiseImage;
    private ImageView favoriteButton;
    private ImageView portraitFavoriteButton;

    private TextView portraitStartText;
    private TextView portraitEndText;

    // Bound by VodFragment_ViewBinding; the code above looks its views up itself.
    GestureSmartVideoView mVideoView;
    SeekBar mDurationProgressBar;
    VerticalSeekBar mVolumeSeekBar;
    ListView codeStreamListView, relatedVideoListView;
    Button btnPlayNext, codeStreamTextView, mBtnRelatedVideo;
    RelativeLayout mControllerPanelLayout, mEndPanelLayout;
    LinearLayout landscapeBottomParent, landscapeTopParent, mLeftPanelLayout, mRightPanelLayout, portraitTopParent, portraitVodTimeParent, progressbarParent;
    TextView curTimeView, curTimeViewPortrait, mPraiseView, mShownNameView, totalTimeView, totalTimeViewPortrait, tvCountdown, vodEndName;
    ImageView mBtnDownload, mBtnFavorite, mBtnFavoriteTop, mBtnLockScreen, mBtnPauseOrPlay, mBtnPlayNext, mBtnShrink, mPraiseViewTopImg, mVolumeMuteView, vodBack;

    /**
     * One dispatcher serves every button, including the share dialog's buttons. It switches on the
     * view id.
     */
    private final View.OnClickListener clickListener = new ViewClickListener();
    /**
     * get() is overridden to return false for a missing key, so callers never receive null.
     * onFavoriteChanged fills the map, keyed by the favorite page's target id.
     */
    private Map<String, Boolean> favoriteMap = new HashMap<String, Boolean>() {
        public Boolean getValueOrFalse(Object key) {
            Boolean v = super.get(key);
            return v == null ? false : v;
        }

        @Override
        public Boolean get(Object key) {
            return getValueOrFalse(key);
        }
    };

    /**
     * Every callback that changes state updates the landscape and the portrait favorite buttons
     * together, so the two stay in sync.
     */
    private FavoriteHelper.FavoriteCallBack favoriteCallback = new FavoriteHelper.FavoriteCallBack() {
        @Override
        public void onRequestFailed() {
            CommonUtil.showToast("操作失败");
        }

        @Override
        public void onRemoved() {
            favoriteButton.setSelected(false);
            portraitFavoriteButton.setSelected(false);
            CommonUtil.showToast("取消收藏成功");
        }

        @Override
        public void onFavoriteChanged(boolean isSelected) {
            favoriteButton.setSelected(isSelected);
            portraitFavoriteButton.setSelected(isSelected);
            favoriteMap.put(favoritePage.getTargetId(), isSelected);
        }

        @Override
        public void onAdded() {
            favoriteButton.setSelected(true);
            portraitFavoriteButton.setSelected(true);
            CommonUtil.showToast("收藏成功");
        }

        @Override
        public void onCheckFailed() {
        }
    };

    private VideoPlayerListener playerListener = new VideoPlayerListener();

    /**
     * Runs only after runWithMobileNetCheck allows it. If the current video has no URL at the
     * selected resolution, nothing is queued and no toast appears. On success, the download button
     * is hidden for the current video.
     */
    private MobileNetOpenChecker.RunTaskOnMobileNetImpl downloadTask = new MobileNetOpenChecker.RunTaskOnMobileNetImpl() {
        @Override
        public void runTask() {
            String videoPath = currentVideo.getVideoPath(resolutions.get(codeStreamAdapter.getSelectedIndex()).resolutionKey);
            if (!TextUtils.isEmpty(videoPath)) {
                LocalVideo localVideo = new LocalVideo();
                localVideo.setId(currentVideo.getId());
                localVideo.setType(currentVideo.getVideoType());
                // A new record starts at status 0. playUrl switches to the local file only for
                // records whose status is 4 and whose local path is set.
                localVideo.setStatus(0);
                localVideo.setCreateDate(currentVideo.getCreateDate());
                localVideo.setAddDate(TimeUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                localVideo.setResolution(resolutions.get(codeStreamAdapter.getSelectedIndex()).resolutionValue);
                localVideo.setSnapshotUrl(currentVideo.getSnapshot());
                localVideo.setRemoteUrl(videoPath);
                localVideo.setTitle(currentVideo.getTitle());
                // The local file name is the last path segment of the remote URL. For example,
                // ".../clips/a1.mp4" is saved as the storage video directory followed by "a1.mp4".
                localVideo.setLocalPath(HTStorageUtil.getVideoDir() + videoPath.substring(videoPath.lastIndexOf("/") + 1));
                localVideo.setSportType(currentVideo.getSportType());
                LocalVideoManager.getInstance().addDownloadTask(localVideo, null);
                CommonUtil.showToast("已加到缓存列表中");
                downloadButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The bundle becomes the fragment's arguments. The intent extras that playback reads come from
     * the host activity, not from this bundle.
     */
    public static VodFragment newInstance(Bundle bundle) {
        VodFragment videoPlayer = new VodFragment();
        videoPlayer.setArguments(bundle);
        return videoPlayer;
    }

    public void setFlagOverride(boolean flagOverride) {
        this.flagOverride = flagOverride;
    }

    /**
     * Only sensorListener reads this value, to decide whether a landscape or portrait reading
     * should trigger a new orientation request.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void release() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vod_layout;
    }

    @Override
    protected void initViews() {
        // Must run before initControllerViews, because videoType decides whether the praise and
        // favourite buttons are shown. It also sets currentVideo, which initRelatedList reads.
        readIntentExtras(vodActivity.getIntent());
        videoActionLog = new VideoActionLog("VOD");
        initControllerViews();
        initCodeStream();
        initVideoView();
        initVolume();
        // initRelatedList returns false when the intent carried no related list and the helper's
        // load returned false. In that case the playlist holds only the starting video, so the
        // change-video button is hidden and the index is fixed at 0.
        if (!initRelatedList()) {
            changeVideoButton.setVisibility(View.GONE);
            currentIndex = 0;
        }
        // The receiver is created here, but onResume registers it and onPause unregisters it, in
        // both cases only for non-cache playback.
        netReceiver = new NetReceiver(vodActivity);
        netReceiver.setListener(netStatusListener);
        // Starts the self-rescheduling 500 ms progress loop. onStop clears it and onResume
        // restarts it.
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

        showGuideIfNeeded();
        handler.removeCallbacks(hidePanelTask);
        handler.postDelayed(hidePanelTask, INITIAL_HIDE_DELAY_MS);
        // Besides starting the accelerometer listener, this sets the first requested orientation.
        // For non-cache playback it also lays out the portrait controls through exitLandscape.
        registerSensor();
    }

    /**
     * Every branch of the switch reads the same "current_video" extra, so the video type only
     * affects isCachePlayback. currentIndex is taken before the add, so a fresh list gives index
     * 0. Cache playback skips the related-video strip.
     */
    private void readIntentExtras(Intent intent) {
        videoType = intent.getIntExtra("current_video_type", 1);
        isCachePlayback = videoType == ToVodActivityUtils.TYPE_CACHE;
        switch (videoType) {
            case ToVodActivityUtils.TYPE_GAME:
                currentVideo = intent.getParcelableExtra("current_video");
                break;
            case ToVodActivityUtils.TYPE_CACHE:
                currentVideo = intent.getParcelableExtra("current_video");
                break;
            default:
                currentVideo = intent.getParcelableExtra("current_video");
                break;
        }
        if (currentVideo != null) {
            currentIndex = videoList.size();
            videoList.add(currentVideo);
            if (!isCachePlayback) {
                showRelatedVideos(videoList, 0);
            }
        }
        videoTypeId = intent.getStringExtra("current_video_type_id");
        relatedTeamId = intent.getStringExtra("related_team_id");
        fromMyVideo = intent.getBooleanExtra("from_my_video", false);
    }

    /**
     * Any user drag restarts the auto-hide timer. Seeking is applied only when the finger lifts.
     * Both callbacks ignore input while the player is stopped.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SimpleOnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                hidePanelsLater();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (videoView.isStopped()) return;
            super.onStartTrackingTouch(seekBar);

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (videoView.isStopped()) return;
            int progress = seekBar.getProgress();

            startTimeText.setText(TimeUtils.formatMinuteSecond(progress, true, true, ":", ":", ""));
            portraitStartText.setText(TimeUtils.formatMinuteSecond(progress, true, true, ":", ":", ""));
            videoView.seekTo(progress);
            // Seeking while paused also resumes playback. The delayed icon refresh then shows the
            // pause icon.
            if (!videoView.isPlaying()) {
                videoView.start();
                updatePlayPauseIcon();
            }
        }
    };

    private NetReceiver.NetStatusChangeListener netStatusListener = new NetReceiver.NetStatusChangeListener() {
        @Override
        public void onNetConnected() {
            handler.removeMessages(MSG_NETWORK_LOST);
            handler.removeMessages(MSG_NETWORK_CONNECTED);
            handler.sendEmptyMessageDelayed(MSG_NETWORK_CONNECTED, MESSAGE_DELAY_MS);
        }

        @Override
        public void onNetDisconnected() {
            handler.removeMessages(MSG_NETWORK_CONNECTED);
            handler.removeMessages(MSG_NETWORK_LOST);
            handler.sendEmptyMessageDelayed(MSG_NETWORK_LOST, MESSAGE_DELAY_MS);
        }
    };

    /**
     * Created on the main thread at field initialisation, so every message and posted Runnable
     * runs on the UI thread. The callback returns false for every message it handles.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // On Wi-Fi, a video that has not completed is sought back to the saved position. A
                // paused video stays paused; any other video is restarted, and onPrepared seeks it
                // again. On a mobile connection playback is stopped and the checker decides
                // whether playCurrentVideo runs.
                case MSG_NETWORK_CONNECTED:
                    if (NetworkUtil.isWifiConnected()) {
                        if (mediaStatus != STATUS_COMPLETED) {
                            videoView.seekTo(playingDuration);
                            if (mediaStatus == STATUS_PAUSED) {
                                videoView.pause();
                                updatePlayPauseIcon();
                                break;
                            }
                            playCurrentVideo();
                        }
                        break;
                    }
                    if (NetworkUtil.isMobileConnected()) {
                        if (NetworkUtil.isWifiConnected()) {
                            playCurrentVideo();
                            break;
                        }
                        pausePlayback();
                        new MobileNetOpenChecker(vodActivity)
                                .checkAndRunFinishOnCancel(new MobileNetOpenChecker.RunTaskOnMobileNetImpl() {
                                    @Override
                                    public void runTask() {
                                        playCurrentVideo();
                                    }
                                }, true);
                    }
                    break;
                case MSG_NETWORK_LOST:
                    checkNetworkState();
                    break;
                // A reported position of 0 does not overwrite playingDuration. A reload therefore
                // keeps the bar at the last real position instead of jumping to the start. Primary
                // and secondary progress both get the same value.
                case MSG_UPDATE_PROGRESS: {
                    if (videoView == null) {
                        playingDuration = 0L;
                    } else if (videoView.getCurrentPosition() != 0L) {
                        playingDuration = videoView.getCurrentPosition();
                    }
                    String textTime = TimeUtils.formatMinuteSecond(playingDuration, true, true, ":", ":", "");
                    startTimeText.setText(textTime);
                    portraitStartText.setText(textTime);
                    progressBar.setProgress((int) playingDuration);
                    progressBar.setSecondaryProgress((int) playingDuration);
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500L);
                    break;
                }
                // Sent when the countdown ends. It clears the end panel and any open panels before
                // advancing.
                case MSG_PLAY_NEXT:
                    if (endPanel.isShown()) {
                        endPanel.setVisibility(View.GONE);
                    }
                    hidePanels();
                    playNext();
                    break;
                // Shows the current value and then decrements it, so 3 goes on screen and
                // countdown becomes 2. Once it drops below 0 the next video plays at once;
                // otherwise another tick is queued one second later.
                case MSG_COUNTDOWN: {
                    ((TextView) rootView.findViewById(R.id.tv_countdown))
                            .setText(MessageFormat.format("{0}秒后将播放下一个视频...", Integer.valueOf(countdown--)));
                    if (countdown < 0) {
                        handler.sendEmptyMessage(MSG_PLAY_NEXT);
                        break;
                    }
                    handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * The strip lives in the activity's layout, not the fragment's, so it is found through
     * vodActivity. Its divider is hidden for an empty list. A tap on the item already playing does
     * nothing. Any other item resets the position, cancels the countdown and hides the end panel.
     */
    private void showRelatedVideos(final ArrayList<IVodVideo> videos, int position) {
        VodRelativeView recycleview = (VodRelativeView) vodActivity.findViewById(R.id.vod_relative_recycleview);
        vodActivity.findViewById(R.id.relative_line).setVisibility(CommonUtil.isEmpty(videos) ? View.GONE : View.VISIBLE);
        recycleview.setVideos(videos, position);
        recycleview.setItemClick(new BaseRecyclerViewAdapter.onItemClickListener<IVodVideo>() {
            @Override
            public void onItemClick(int position, IVodVideo item) {
                if (currentIndex != videoList.indexOf(item)) {
                    currentIndex = videoList.indexOf(item);
                    playingDuration = 0L;
                    stopCountdown(true);
                    playCurrentVideo();
                }
            }
        });
    }

    /**
     * Selection is by video id, so it still works after the playlist is rebuilt.
     */
    private void highlightRelatedVideo(IVodVideo video) {
        ((VodRelativeView) vodActivity.findViewById(R.id.vod_relative_recycleview)).setSelected(video.getId());
    }

    /**
     * This expects videoList to hold only the intent video, at index 0. If an item in the list has
     * the same id, that first entry is removed and currentIndex becomes the item's position in the
     * list. For example, [A] plus [B, A, C] gives [B, A, C] with index 1. With no match, [A] plus
     * [B, C] gives [A, B, C] with index 0.
     */
    protected void setVideoList(List<IVodVideo> list) {
        if (list == null || list.size() == 0) {
            changeVideoButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            relatedAdapter.notifyDataSetChanged();
            return;
        }

        currentIndex = 0;
        for (IVodVideo video : list) {
            if (video.getId() != currentVideo.getId()) {
                continue;
            }
            videoList.remove(0);
            currentIndex = list.indexOf(video);
            break;
        }

        videoList.addAll(list);

        // One video means there is nothing to switch to, so both switching buttons stay hidden.
        if (videoList.size() == 1) {
            changeVideoButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            relatedAdapter.notifyDataSetChanged();
            return;
        }
        changeVideoButton.setVisibility(View.VISIBLE);
        if (isFullscreen) {
            nextButton.setVisibility(View.VISIBLE);
        }
        // Scrolls to the item after the current one, so the list shows the next candidate.
        relatedList.smoothScrollToPosition(currentIndex + 1);
        relatedAdapter.notifyDataSetChanged();
        showRelatedVideos(videoList, currentIndex);
    }

    /**
     * Needs currentVideo to be set, which readIntentExtras does. A related list passed in the
     * intent is used first. Otherwise RelatedVideoHelper loads one, and its return value tells
     * initViews whether related videos are expected.
     */
    private boolean initRelatedList() {
        changeVideoButton = rootView.findViewById(R.id.vod_btn_changevideo);
        changeVideoButton.setOnClickListener(clickListener);
        relatedList = (ListView) rootView.findViewById(R.id.vod_video_list);
        relatedPanel = (View) relatedList.getParent();

        relatedAdapter = new RelatedVideoListAdapter(vodActivity, videoList, R.layout.activity_vod_player_item);
        relatedAdapter.setSelectedVideoId(currentVideo.getId());
        relatedAdapter.setItemClickListener(relatedClickListener);
        relatedList.setAdapter(relatedAdapter);
        relatedList.setOnScrollListener(scrollListener);

        List<IVodVideo> relatedVideoList = vodActivity.getIntent().getExtras().getParcelableArrayList("related_video_list");
        if (relatedVideoList != null && relatedVideoList.size() > 0) {
            setVideoList(relatedVideoList);
            return true;
        }

        RelatedVideoHelper helper = new RelatedVideoHelper(videoType, videoTypeId, currentVideo, relatedTeamId);
        return helper.loadRelatedVideos(this);
    }

    /**
     * Handles taps in the resolution list. playingDuration is not reset, so the reload at the new
     * resolution seeks back to the same position in onPrepared.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hidePanels();
            codeStreamAdapter.setSelectedIndex(position);
            playCurrentVideo();
        }
    };

    /**
     * Handles taps in the fullscreen related list. The position is reset so the new video starts
     * from the beginning.
     */
    private final RelatedVideoListAdapter.OnRelatedVideoItemClickListener relatedClickListener = new RelatedVideoListAdapter.OnRelatedVideoItemClickListener() {
        @Override
        public void onItemClick(IVodVideo video) {
            currentIndex = videoList.indexOf(video);
            playingDuration = 0L;
            hidePanels();
            playCurrentVideo();
        }
    };

    /**
     * Scrolling the related list counts as activity and keeps the panels from hiding.
     */
    private final SimpleOnScrollListener scrollListener = new SimpleOnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            hidePanelsLater();
        }
    };


    private void initCodeStream() {
        codeStreamButton = (Button) rootView.findViewById(R.id.vod_video_change_codestream);
        codeStreamButton.setOnClickListener(clickListener);

        codeStreamList = (ListView) rootView.findViewById(R.id.vod_codestream_list);
        codeStreamPanel = (View) codeStreamList.getParent();

        codeStreamAdapter = new CodeStreamAdapter(vodActivity, resolutions, R.layout.item_code_stream);
        codeStreamList.setAdapter(codeStreamAdapter);
        codeStreamList.setOnItemClickListener(itemClickListener);
    }

    /**
     * playerListener handles prepared, completion and error events. gestureCallback maps touch
     * gestures to volume, seeking and panel toggling.
     */
    private void initVideoView() {
        videoView = (GestureSmartVideoView) rootView.findViewById(R.id.vod_videoView);
        videoView.setMediaType(SmartVideoView.TYPE_SINGLE);
        videoView.setOnCompletionListener(playerListener);
        videoView.setOnErrorListener(playerListener);
        videoView.setOnPreparedListener(playerListener);
        videoView.setGestureSmartVideoViewCallBack(gestureCallback);
    }

    /**
     * The volume methods work on the music stream, in the range 0 to maxVolume. The seek methods
     * work in progress-bar units, bounded by getDuration, which returns the bar's max as set in
     * updateDuration.
     */
    private GestureSmartVideoView.GestureSmartVideoViewCallBack gestureCallback = new GestureSmartVideoView.GestureSmartVideoViewCallBack() {

        @Override
        public void setProgress(int newProgress) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newProgress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            showControllerPanel();
            updateVolumeView();

        }

        @Override
        public int getMaxProgress() {
            return maxVolume;
        }

        @Override
        public void seekForward(int offset) {
            seekRelative(offset);
        }

        @Override
        public int getCurrentProgress() {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        @Override
        public void seekBackward(int offset) {
            // offset is added unchanged, so a backward seek depends on the caller passing a
            // negative value.
            seekRelative(offset);
        }

        @Override
        public int getDuration() {
            return progressBar.getMax();
        }

        // The first tap also dismisses the guide overlay. After that, a tap shows the controller
        // panel when nothing is open and otherwise closes everything that is open.
        @Override
        public void onSingleTap() {
            if (guideShown) {
                guideShown = false;
                guideView.setVisibility(View.GONE);
            }

            if (isNoPanelShown()) {
                showControllerPanel();
            } else {
                hidePanels();
            }
        }
    };

    /**
     * Clamps the target to the range 0 to the bar's max. For example, with a max of 60000,
     * progress 55000 plus 10000 becomes 60000, and progress 10000 minus 15000 becomes 0. The
     * label, bar and player are updated together, and a paused video resumes.
     */
    private void seekRelative(int offset) {
        if (videoView.isStopped()) return;
        int progress = progressBar.getProgress();
        progress += offset;

        if (progress < 0) {
            progress = 0;
        }
        playingDuration = progress > progressBar.getMax() ? progressBar.getMax() : progress;

        String textTime = TimeUtils.formatMinuteSecond(playingDuration, true, true, ":", ":", "");
        startTimeText.setText(textTime);
        portraitStartText.setText(textTime);
        progressBar.setProgress((int) playingDuration);
        progressBar.setSecondaryProgress((int) playingDuration);
        videoView.seekTo(playingDuration);
        if (!videoView.isPlaying()) {
            videoView.start();
            updatePlayPauseIcon();
        }
    }

    /**
     * Runs after readIntentExtras, so videoType and isCachePlayback already hold their final
     * values. Cache and playback videos lose the praise and favorite controls, and cache videos
     * also lose the shrink button.
     */
    private void initControllerViews() {
        controllerPanel = rootView.findViewById(R.id.activity_vod_controller_panel);
        endPanel = rootView.findViewById(R.id.activity_vod_end_panel);
        nameText = (TextView) rootView.findViewById(R.id.vod_name);

        lockButton = rootView.findViewById(R.id.iv_lock_screen);
        rightPanel = rootView.findViewById(R.id.activity_vod_right_panel);
        volumeSeekBar = (VerticalSeekBar) rootView.findViewById(R.id.vod_volume_seekbar);
        volumeIcon = (ImageView) rootView.findViewById(R.id.vod_volume_flag);

        bottomPanel = rootView.findViewById(R.id.activity_vod_bottom_panel);
        startTimeText = (TextView) rootView.findViewById(R.id.vod_start_time);
        endTimeText = (TextView) rootView.findViewById(R.id.vod_end_time);
        portraitStartText = (TextView) rootView.findViewById(R.id.portrait_vod_start_time);
        portraitEndText = (TextView) rootView.findViewById(R.id.portrait_vod_end_time);
        playPauseButton = (ImageView) rootView.findViewById(R.id.vod_play_pause);
        nextButton = (ImageView) rootView.findViewById(R.id.vod_play_next);
        downloadButton = (ImageView) rootView.findViewById(R.id.vod_play_down);

        progressBar = (SeekBar) bottomPanel.findViewById(R.id.vod_progressBar);

        praiseText = (TextView) controllerPanel.findViewById(R.id.vod_praise);
        praiseImage = (ImageView) rootView.findViewById(R.id.portrait_vod_praise_img);
        if (videoType == ToVodActivityUtils.TYPE_CACHE || videoType == ToVodActivityUtils.TYPE_PLAYBACK) {
            praiseText.setVisibility(View.GONE);
            praiseImage.setVisibility(View.GONE);
        }

        leftPanel = rootView.findViewById(R.id.activity_vod_left_panel);
        favoriteButton = (ImageView) rootView.findViewById(R.id.vod_favorite);
        portraitFavoriteButton = (ImageView) rootView.findViewById(R.id.portrait_vod_favorite);
        if (videoType == ToVodActivityUtils.TYPE_PLAYBACK || videoType == ToVodActivityUtils.TYPE_CACHE) {
            favoriteButton.setVisibility(View.GONE);
            favoriteButton.setOnClickListener(null);

            portraitFavoriteButton.setVisibility(View.GONE);
            portraitFavoriteButton.setOnClickListener(null);

        } else {
            favoriteButton.setVisibility(View.VISIBLE);
            favoriteButton.setOnClickListener(clickListener);

            portraitFavoriteButton.setVisibility(View.VISIBLE);
            portraitFavoriteButton.setOnClickListener(clickListener);
        }

        shrinkButton = (ImageView) rootView.findViewById(R.id.shrink);
        shrinkButton.setOnClickListener(clickListener);
        if (isCachePlayback) {
            shrinkButton.setVisibility(View.GONE);
        }

        downloadButton.setOnClickListener(clickListener);
        rootView.findViewById(R.id.vod_share).setOnClickListener(clickListener);
        rootView.findViewById(R.id.portrait_vod_share).setOnClickListener(clickListener);

        playPauseButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        lockButton.setOnClickListener(clickListener);
        praiseText.setOnClickListener(clickListener);
        praiseImage.setOnClickListener(clickListener);

        rootView.findViewById(R.id.vod_back).setOnClickListener(clickListener);
        rootView.findViewById(R.id.vod_end_back).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_replay).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_play_next).setOnClickListener(clickListener);
        progressBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * maxVolume becomes the seek bar's max, so gesture and bar values match the stream's own
     * range.
     */
    private void initVolume() {
        audioManager = (AudioManager) vodActivity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new SimpleOnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drag changes are applied. The setProgress call in updateVolumeView
                // therefore does not write the volume back to the stream.
                if (volumeSeekBar.isDragging()) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    updateVolumeView();
                }
            }
        });

        updateVolumeView();
    }

    /**
     * Always reads the real stream volume, so changes from gestures, hardware keys or the bar all
     * end in the same state. A volume of 0 shows the muted icon.
     */
    private void updateVolumeView() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setProgress(volume);
        if (volume <= 0) {
            volumeIcon.setImageResource(R.drawable.volume_close);
        } else {
            volumeIcon.setImageResource(R.drawable.volume_open);
        }
    }

    /**
     * The picker is clickable only when both the "720p" and "480p" paths are non-empty. With one
     * of them missing, resolveVideoPath falls back automatically.
     */
    private void checkResolutions() {
        if (TextUtils.isEmpty(currentVideo.getVideoPath("720p"))
                || TextUtils.isEmpty(currentVideo.getVideoPath("480p"))) {
            setResolutionEnabled(false);
        } else {
            setResolutionEnabled(true);
        }
    }

    /**
     * Reads isPlaying 100 ms after the start or pause call that comes just before it, then sets
     * the matching icon.
     */
    private void updatePlayPauseIcon() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoView != null && videoView.isPlaying()) {
                    playPauseButton.setImageResource(R.drawable.ic_media_pause);
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_media_play);
                }
            }
        }, 100);
    }

    /**
     * On the last playlist entry the button is disabled and dimmed to 60% alpha. playNext itself
     * still wraps to the first entry when called by other paths.
     */
    private void updateNextButton() {
        if (currentIndex == videoList.size() - 1) {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.6f);
        } else {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1f);
        }

        if (isFullscreen) {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hidePanels posts this 500 ms after closing the panels. It applies immersive,
     * navigation-hiding system UI flags only in fullscreen.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            if (isFullscreen) {
                videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    };

    /**
     * Wraps past the end of the list. With three videos, index 2 becomes 3 and then 0. The
     * position is reset so the new video starts from the beginning.
     */
    private void playNext() {
        videoView.stopPlayback(false);
        currentIndex++;
        if (currentIndex >= videoList.size()) {
            currentIndex = 0;
        }
        playingDuration = 0;
        playCurrentVideo();
    }

    /**
     * This single entry point starts or restarts playback. It resets the countdown, clamps the
     * index, records the visit, and refreshes download, praise, favorite and resolution state
     * before loading the URL. Cache playback skips the related-strip highlight and the comment
     * refresh. The highlight happens only in portrait.
     */
    private void playCurrentVideo() {
        countdown = 3;
        if (currentIndex >= videoList.size() || currentIndex < 0) {
            currentIndex = 0;
        }
        currentVideo = videoList.get(currentIndex);

        if (currentVideo == null) {
            showPlayErrorDialog();
            return;
        }

        VisitRecordUploadMgr.getInstance().addGameRecord("video",
                String.valueOf(currentVideo.getId()),
                currentVideo.getGameId(), currentVideo.getTitle());

        prepareVideoState();

        String videoPath = resolveVideoPath();
        if (videoPath != null) {
            playUrl(videoPath);
        } else {
            showPlayErrorDialog();
        }

        if (videoType != ToVodActivityUtils.TYPE_CACHE) {
            if (!isFullscreen) {
                highlightRelatedVideo(currentVideo);
            }
            vodActivity.refreshComments(currentVideo);
        }
    }

    /**
     * Besides returning a URL, this clears firstPlay and writes the resolution it settles on back
     * into the adapter and the button label. If 480p is selected and empty, it wraps to 720p; if
     * 720p is empty too it moves on to 480p again and returns null. A selection of -1 starts at 0.
     */
    @Nullable private String resolveVideoPath() {
        if (firstPlay) {
            firstPlay = false;
        }
        String path;
        int index = codeStreamAdapter.getSelectedIndex();
        if (index < 0) {
            index = 0;
        }

        boolean backForward = true;
        while (true) {
            path = currentVideo.getVideoPath(resolutions.get(index).resolutionKey);
            if (!TextUtils.isEmpty(path)) {
                break;
            } else if (index == resolutions.size() - 1) {
                // not found
                if (backForward) {
                    index = 0;
                    backForward = false;
                } else {
                    return null;
                }
            } else {
                index++;
            }
        }

        codeStreamAdapter.setSelectedIndex(index);
        Video.Resolution resolution = resolutions.get(index);
        codeStreamButton.setText(resolution.resolutionValue);
        return path;
    }

    /**
     * Shows the download button only when LocalVideoManager has no record for this id. New praise
     * and favorite helpers are created per video, and each starts a fresh status check.
     */
    private void prepareVideoState() {
        LocalVideo localVideo = LocalVideoManager.getInstance().findById(currentVideo.getId());
        downloadButton.setVisibility(localVideo == null ? View.VISIBLE : View.GONE);

        praiseHelper = new PraiseHelper<>(vodActivity, String.valueOf(currentVideo.getId()), 1);
        praiseHelper.checkPraise(activity, busRegister);
        favoriteHelper = new FavoriteHelper(favoritePage, String.valueOf(currentVideo.getId()), activity, favoriteCallback);
        favoriteHelper.checkFavorite();
        checkResolutions();
    }

    private void resumePlayback() {
        if (videoView != null) {
            playCurrentVideo();
        }
    }

    /**
     * Uses stopPlayback rather than pause. The play button then finds the player stopped and calls
     * playCurrentVideo, which reloads and seeks to playingDuration.
     */
    private void pausePlayback() {
        if (videoView != null) {
            videoView.stopPlayback(false);
            updatePlayPauseIcon();
        }
    }

    private void showCodeStreamPanel() {
        codeStreamPanel.setVisibility(View.VISIBLE);
        hidePanelsLater();
    }

    private void showRelatedPanel() {
        relatedPanel.setVisibility(View.VISIBLE);
        hidePanelsLater();
    }

    /**
     * Closes the related list, the resolution list, the controller panel and the share dialog, but
     * leaves the end panel as it is. Any pending immersive-flag task is replaced by one that runs
     * 500 ms later.
     */
    private void hidePanels() {
        if (relatedPanel != null && relatedPanel.isShown()) {
            relatedPanel.setVisibility(View.GONE);
        }
        if (codeStreamPanel != null && codeStreamPanel.isShown()) {
            codeStreamPanel.setVisibility(View.GONE);
        }
        if (controllerPanel != null && controllerPanel.isShown()) {
            controllerPanel.setVisibility(View.GONE);
        }
        if (shareDialog != null && shareDialog.isVisible()) {
            shareDialog.dismissAllowingStateLoss();
        }
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 500);
    }

    /**
     * The controller panel is not shown over the end panel. Each time it is shown, the auto-hide
     * timer restarts.
     */
    private void showControllerPanel() {
        if (!endPanel.isShown()) {
            controllerPanel.setVisibility(View.VISIBLE);
            hidePanelsLater();
        }
    }

    /**
     * Replaces any pending hide, so only the latest request counts. Requests are dropped until the
     * first video path is resolved.
     */
    private void postHidePanel(int delay) {
        if (firstPlay) {
            return;
        }
        handler.removeCallbacks(hidePanelTask);
        handler.postDelayed(hidePanelTask, delay);
    }


    private void hidePanelsLater() {
        postHidePanel(HIDE_DELAY_MS);
    }

    private Runnable hidePanelTask = new Runnable() {
        @Override
        public void run() {
            hidePanels();
        }
    };

    /**
     * Starts as true, so praise clicks do nothing until a praise check succeeds and reports that
     * the video has not been praised.
     */
    private boolean praiseChecked = true;

    /**
     * Counts above 999 are shown as "999+", so 1200 appears as "999+". Once a video is praised,
     * both praise controls are disabled.
     */
    public void updatePraise(boolean isPraised, int praiseNo) {
        if (praiseText == null || praiseImage == null) return;

        praiseText.setText(praiseNo > 999 ? "999+" : String.valueOf(praiseNo));
        praiseText.setSelected(isPraised);
        praiseText.setEnabled(!isPraised);
        praiseImage.setSelected(isPraised);
        praiseImage.setEnabled(!isPraised);
    }

    /**
     * Praise checks and praise adds go through this registration. On success it copies the
     * helper's praised flag and count into the UI. Failures and cancels leave the UI unchanged.
     */
    private OnBusRegister busRegister = new OnBusRegister() {

        @Override
        public void onRegister(BusinessExchangeModel.Builder builder) {
            builder.addCallback(new ViewCallback() {
                @Override
                public void onStart(ResultModel response) {
                }

                @Override
                public void onSuccess(ResultModel response) {
                    praiseChecked = praiseHelper.getPageBean().hasPraised;
                    updatePraise(praiseChecked, praiseHelper.getPageBean().praiseNum);
                }

                @Override
                public void onFailed(ResultModel response) {
                }

                @Override
                public void onCancel(ResultModel response) {

                }
            });
            Bus.register(vodActivity, builder.build());
        }
    };

    private PraiseHelper praiseHelper;

    /**
     * Routes clicks from outside this class into the same dispatcher as the fragment's own
     * buttons.
     */
    void onClick(View v) {
        clickListener.onClick(v);
    }

    /**
     * Every click, handled or not, ends by restarting the auto-hide timer.
     */
    private class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vod_praise:
                case R.id.portrait_vod_praise_img:
                    if (!praiseChecked) {
                        praiseHelper.addPraise(activity, busRegister);
                    }
                    break;
                case R.id.vod_back:
                case R.id.vod_end_back:
                    // In fullscreen, back returns to portrait instead of closing. The
                    // user-rotation flags make the sensor listener wait until the device is
                    // actually held upright.
                    if (isFullscreen && !isCachePlayback) {
                        vodActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        setUserRotation(false);
                        setScreenLocked(false);
                    } else {
                        vodActivity.finish();
                    }
                    break;
                case R.id.vod_favorite:
                case R.id.portrait_vod_favorite:
                    if (favoriteHelper != null) {
                        favoriteHelper.toggleFavorite();
                    }
                    break;
                case R.id.vod_video_change_codestream:
                    hidePanels();
                    showCodeStreamPanel();
                    break;
                case R.id.vod_btn_changevideo:
                    hidePanels();
                    showRelatedPanel();
                    break;
                // A stopped player, for example after pausePlayback or a network loss, is reloaded
                // through playCurrentVideo rather than started again.
                case R.id.vod_play_pause:
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        mediaStatus = STATUS_PAUSED;
                    } else {
                        if (videoView.isStopped()) {
                            playCurrentVideo();
                        } else {
                            videoView.start();
                        }
                        mediaStatus = STATUS_PLAYING;
                    }
                    updatePlayPauseIcon();
                    break;
                case R.id.vod_play_next:
                case R.id.btn_play_next:
                    stopCountdown(true);
                    playNext();
                    break;
                case R.id.vod_play_down:
                    // Users who are not logged in are sent to login. onActivityResult runs the
                    // download once the login request code returns with user info present.
                    if (!UserDataManager.hasUserInfo()) {
                        getActivity().startActivityForResult(
                                LoginActivity.createIntent(getActivity(), 0),
                                REQUEST_CODE_LOGIN);
                        LoginActivity.overridePopupTransition(vodActivity);
                        break;
                    }

                    if (fromMyVideo) {
                        if (downTipsPopup == null) {
                            downTipsPopup = new DownVideoTipsPopupWindow(getActivity());
                            downTipsPopup.setCallback(new DownVideoTipsPopupWindow.DownVideoTipsPopupWindowCallback() {
                                @Override
                                public void onDownClick() {
                                    runWithMobileNetCheck(downloadTask);
                                }

                                @Override
                                public void onCopyClick() {
                                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    // The copied text comes from resolveVideoPath, which can also
                                    // change the selected resolution and the button label.
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, resolveVideoPath()));
                                    CommonUtil.showToast("视频链接已复制到粘贴板");
                                }
                            });
                        }
                        downTipsPopup.show();
                        break;
                    }

                    runWithMobileNetCheck(downloadTask);
                    break;
                case R.id.shrink:
                    if (!isCachePlayback) {
                        // setUserRotation receives the state after the toggle. For example, moving
                        // to fullscreen passes true, so the sensor waits for a landscape reading.
                        toggleOrientation();
                        setUserRotation(isFullscreen);
                        setScreenLocked(false);
                    }
                    break;
                case R.id.iv_lock_screen:
                    // Toggles the lock. Locking pins the current orientation; unlocking only
                    // clears the button state.
                    boolean selected = !lockButton.isSelected();
                    setScreenLocked(selected);
                    break;
                case R.id.btn_replay:
                    stopCountdown(true);
                    playingDuration = 0;
                    playCurrentVideo();
                    break;
                case R.id.btn_share:
                case R.id.vod_share:
                case R.id.portrait_vod_share:
                    endPanel.setVisibility(View.GONE);
                    // A network type of 0 is treated as no connection. The error dialog is shown,
                    // but the share dialog still opens.
                    if (NetworkUtil.getNetworkType() == 0) {
                        showNetworkErrorDialog();
                    }
                    showShareDialog();
                    break;
                // This comes from the share dialog. For a completed video the end panel comes back
                // without a countdown.
                case R.id.btn_close:
                    shareDialog.dismiss();
                    if (mediaStatus == STATUS_COMPLETED) {
                        showEndPanel(false);
                    }
                    break;
                // Each share button passes its own platform code to ShareToUtil, along with a
                // model built from the current playlist entry.
                case R.id.share_wechat:
                    ShareToUtil.shareWithLog("SHARE_VOD", 2, buildShareModel(), vodActivity, shareDialog);
                    break;
                case R.id.share_circle:
                    ShareToUtil.shareWithLog("SHARE_VOD", 5, buildShareModel(), vodActivity, shareDialog);
                    break;
                case R.id.share_qq:
                    ShareToUtil.shareWithLog("SHARE_VOD", 1, buildShareModel(), vodActivity, shareDialog);
                    break;
                case R.id.share_qzone:
                    ShareToUtil.shareWithLog("SHARE_VOD", 4, buildShareModel(), vodActivity, shareDialog);
                    break;
                case R.id.share_weibo:
                    // For this target the dialog is closed and playback paused before sharing.
                    shareDialog.dismiss();
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        updatePlayPauseIcon();
                    }
                    ShareToUtil.shareWithLog("SHARE_VOD", 3, buildShareModel(), vodActivity, shareDialog);
                    break;
                default:
                    break;
            }

            hidePanelsLater();
        }
    }

    /**
     * Reads the playlist entry at currentIndex. If that entry's id is 0, currentVideo's id is used
     * instead. Playback videos are marked with maketype "3" and all others with "0".
     */
    @NonNull private ShareToUtil.ShareModel buildShareModel() {
        IVodVideo currentPlayingVideo = videoList.get(currentIndex);
        String videoTitle = currentPlayingVideo.getTitle();
        ShareToUtil.ShareModel videoModel = new ShareToUtil.ShareModel(currentPlayingVideo.getSportType());
        videoModel.type = 1;
        videoModel.title = videoTitle;
        if (videoType == ToVodActivityUtils.TYPE_PLAYBACK) {
            videoModel.addParam("maketype", "3");
        } else {
            videoModel.addParam("maketype", "0");
        }
        if (currentPlayingVideo.getId() == 0) {
            videoModel.id = String.valueOf(currentVideo.getId());
        } else {
            videoModel.id = String.valueOf(currentPlayingVideo.getId());
        }
        videoModel.imageUrl = currentPlayingVideo.getSnapshot();
        addShareSource(videoModel);
        return videoModel;
    }

    /**
     * Maps the launch type to a "videoFrom" value, with "other" for any unlisted type. The app
     * version code is always appended.
     */
    private void addShareSource(ShareToUtil.ShareModel model) {
        switch (videoType) {
            case ToVodActivityUtils.TYPE_GAME:
                model.addParam("videoFrom", "game");
                break;
            case ToVodActivityUtils.TYPE_STADIUM:
                model.addParam("videoFrom", "stadium");
                break;
            case ToVodActivityUtils.TYPE_FAVORITE:
                model.addParam("videoFrom", "favorite");
                break;
            case ToVodActivityUtils.TYPE_LEAGUE:
                model.addParam("videoFrom", "league");
                break;
            case ToVodActivityUtils.TYPE_CACHE:
                model.addParam("videoFrom", "cache");
                break;
            case ToVodActivityUtils.TYPE_RANK:
                model.addParam("videoFrom", "rank");
                break;
            case ToVodActivityUtils.TYPE_PACKAGE:
                model.addParam("videoFrom", "package");
                break;
            case ToVodActivityUtils.TYPE_TEAM:
                model.addParam("videoFrom", "team");
                break;
            case ToVodActivityUtils.TYPE_PLAYBACK:
                model.addParam("videoFrom", "playback");
                break;
            case ToVodActivityUtils.TYPE_SEARCH:
                model.addParam("videoFrom", "search");
                break;
            case ToVodActivityUtils.TYPE_MY_VIDEO:
                model.addParam("videoFrom", "my");
                break;
            case ToVodActivityUtils.TYPE_PLAYER:
                model.addParam("videoFrom", "player");
                break;
            case ToVodActivityUtils.TYPE_CARD:
                model.addParam("videoFrom", "card");
                break;
            default:
                model.addParam("videoFrom", "other");
                break;
        }
        model.addParam("appVersion", String.valueOf(DeviceUtil.getVersionCode(activity)));
    }


    /**
     * Opening the share dialog cancels the countdown and hides the end panel. The dialog is
     * created once and reused, and its buttons report to clickListener.
     */
    private void showShareDialog() {
        handler.removeMessages(MSG_COUNTDOWN);
        if (endPanel.isShown()) {
            endPanel.setVisibility(View.GONE);
        }
        if (shareDialog == null) {
            shareDialog = HTShareDialog.newInstance();
            shareDialog.setShareClickListener(clickListener);
        }
        shareDialog.show(vodActivity);
    }

    /**
     * On the last playlist entry, the next button and the countdown text are hidden. Otherwise the
     * next button shows, and the countdown runs only when requested.
     */
    private void showEndPanel(boolean countdown) {
        if (currentIndex == videoList.size() - 1) {
            rootView.findViewById(R.id.btn_play_next).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_countdown).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.btn_play_next).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_countdown).setVisibility(View.VISIBLE);
            if (countdown) {
                handler.sendEmptyMessage(MSG_COUNTDOWN);
                rootView.findViewById(R.id.tv_countdown).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.tv_countdown).setVisibility(View.GONE);
            }
        }
        endPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Always cancels pending countdown ticks. The end panel is hidden only on request.
     */
    public void stopCountdown(boolean hideEndPanel) {
        handler.removeMessages(MSG_COUNTDOWN);
        if (hideEndPanel) {
            endPanel.setVisibility(View.GONE);
        }
    }

    private class VideoPlayerListener implements
            IMediaPlayer.OnCompletionListener,
            IMediaPlayer.OnErrorListener,
            IMediaPlayer.OnPreparedListener {

        /**
         * The countdown starts only when the host is not in landscape. In landscape the end panel
         * appears without auto-advance.
         */
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mediaStatus = STATUS_COMPLETED;
            hidePanels();
            updatePlayPauseIcon();
            updateNextButton();
            showEndPanel(!vodActivity.isLandscapeMode);
        }


        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // With a connection, the error is logged and playback stopped, so the next play tap
            // reloads the video. Without one, only the network dialog appears.
            if (NetworkUtil.getNetworkType() != 0) {
                videoActionLog.onError(videoView.getVideoView());
                pausePlayback();
            } else {
                showNetworkErrorDialog();
            }
            updatePlayPauseIcon();
            updateNextButton();
            return true;
        }


        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Seeks back to the saved position, which matters after a resolution change, a network
            // resume or onResume. A new video starts at 0.
            if (playingDuration != 0) {
                videoView.seekTo(playingDuration);
            }

            // A video paused before the reload is paused again, and the duration, icons and
            // logging are left as they were.
            if (mediaStatus == STATUS_PAUSED) {
                videoView.pause();
            } else {
                updateDuration(mp);
                updatePlayPauseIcon();
                updateNextButton();
                if (guideShown) {
                    guideShown = false;
                    guideView.setVisibility(View.GONE);
                }
                mediaStatus = STATUS_PLAYING;
                /*视频首次播放开始*/
                videoActionLog.onFirstBufferEnd(videoView.getVideoView());
                videoActionLog.onPlayStarted(videoView.getVideoView());
            }
        }

    }

    /**
     * The bar's max is the media duration, so positions from getCurrentPosition can be used as
     * progress values directly.
     */
    private void updateDuration(IMediaPlayer mp) {
        long duration = videoView.getDuration();

        endTimeText.setText(TimeUtils.formatMinuteSecond(duration, true, true, ":", ":", ""));
        portraitEndText.setText(TimeUtils.formatMinuteSecond(duration, true, true, ":", ":", ""));
        progressBar.setMax((int) mp.getDuration());
    }

    /**
     * For non-cache playback, a change notification pins the current orientation when the stored
     * auto-rotate value is not 1 or the screen is locked. Otherwise it hands orientation back to
     * the sensor. It reads the value stored by registerSensor or restored from saved state.
     */
    private class MyRotationListener implements RotationObserver.OnRotationChangeListener {
        @Override
        public void onRotationChanged() {
            if (!isCachePlayback) {
                if (autoRotateSetting != 1 || lockButton.isSelected()) {
                    lockCurrentOrientation();
                } else {
                    vodActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }
    }

    /**
     * Turns the current display rotation into the matching fixed orientation. For example,
     * ROTATION_270 becomes reverse landscape. Any other value leaves the request unchanged.
     */
    private void lockCurrentOrientation() {
        if (vodActivity != null) {
            int rotation = vodActivity.getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_90:
                    vodActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_270:
                    vodActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                case Surface.ROTATION_0:
                    vodActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_180:
                    vodActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
            }
        }
    }

    /**
     * Shares alertDialog with the play-error dialog, so the message and button are set again on
     * each call. This dialog cannot be cancelled and must be closed with its button.
     */
    private void showNetworkErrorDialog() {
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(vodActivity).create();
        }
        alertDialog.setMessage(
                "您的手机网络不太顺畅！\n" +
                        "请检查网络设置或点击重试");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.warning_connection_confirm), listener);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * On Wi-Fi the task runs immediately. Otherwise the checker is given the download-specific
     * messages and decides whether it runs.
     */
    public void runWithMobileNetCheck(MobileNetOpenChecker.RunTaskOnMobileNetImpl runTaskOnMobileNetImpl) {
        if (NetworkUtil.isWifiConnected()) {
            runTaskOnMobileNetImpl.runTask();
        } else {
            new MobileNetOpenChecker(vodActivity)
                    .setWatchMessageRes(R.string.error_message_video_mobile_network_cannot_download)
                    .setDialogMessageRes(R.string.warning_connection_not_wifi_cache)
                    .checkAndRun(runTaskOnMobileNetImpl);
        }
    }

    /**
     * Reuses the shared dialog, and its button also finishes the host activity.
     */
    private void showPlayErrorDialog() {
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                vodActivity.finish();
            }
        };

        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(vodActivity).create();
        }
        alertDialog.setMessage(getString(R.string.error_message_play_video));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "返回", listener);
        alertDialog.show();
    }

    /**
     * Only a missing connection triggers action, which is to stop playback and show the dialog.
     * Other network types are left to the connected branch of the handler.
     */
    private void checkNetworkState() {
        if (NetworkUtil.getNetworkType() == 0) {
            pausePlayback();
            showNetworkErrorDialog();
        }
    }

    /**
     * Turning the picker off removes the arrow drawable and makes the button unclickable. The
     * label itself is still set by resolveVideoPath.
     */
    private void setResolutionEnabled(boolean enabled) {
        if (enabled) {
            codeStreamButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.video_arrow_down, 0);
            codeStreamButton.setClickable(true);
        } else {
            codeStreamButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            codeStreamButton.setClickable(false);
        }
    }

    private void playUrl(String path) {
        LocalVideo localVideo = LocalVideoManager.getInstance().findById(currentVideo.getId());
        // A local record with status 4 and a local path set is played from its file. Otherwise the
        // remote path is played.
        if (localVideo != null && localVideo.getStatus() == 4 && !TextUtils.isEmpty(localVideo.getLocalPath())) {
            videoView.setVideoPath(Uri.fromFile(new File(localVideo.getLocalPath())).toString());
        } else {
            videoView.setVideoPath(path);
        }
        nameText.setText(currentVideo.getShownTitle());
        ((TextView) rootView.findViewById(R.id.vod_end_name)).setText(currentVideo.getShownTitle());

        relatedAdapter.setSelectedVideoId(currentVideo.getId());
        // 记录视频播放行为
        videoActionLog.setTraceId(String.valueOf(currentVideo.getId()));
        // The resolution label is read from the button, which resolveVideoPath has just set for
        // this video.
        videoActionLog.setVideoStd(codeStreamButton.getText().toString());
        videoActionLog.setFirstLoad(true);
        videoActionLog.onBufferStart(videoView.getVideoView());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a VodVideoActivity, or this cast throws. Most init and lifecycle
        // methods rely on this reference.
        vodActivity = (VodVideoActivity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded to UMShareAPI first. A returning login request retries the
        // download if user info is now present.
        UMShareAPI.get(vodActivity).onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_LOGIN == requestCode && UserDataManager.hasUserInfo()) {
            runWithMobileNetCheck(downloadTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoType != ToVodActivityUtils.TYPE_CACHE && netReceiver != null) {
            netReceiver.unregister();
        }
        pausePlayback();
        // rotationObserver is created in onResume, so this relies on onResume having run before
        // onPause.
        rotationObserver.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoType != ToVodActivityUtils.TYPE_CACHE) {
            netReceiver.register();
        }
        // Removing the pending tick first keeps two progress loops from running at once.
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        // A completed video is not reloaded. The player shows its placeholder and the end panel
        // returns without a countdown.
        if (mediaStatus != STATUS_COMPLETED) {
            resumePlayback();
        } else {
            videoView.removeVideoView();
            videoView.showPlaceHolder();
            videoView.invalidate();
            showEndPanel(false);
        }
        // A new observer is created on each resume, replacing the one unregistered in onPause.
        rotationObserver = new RotationObserver(vodActivity, new android.os.Handler(), new MyRotationListener());
        rotationObserver.register();
        MobclickAgent.onEvent(vodActivity, "VOD_WATCH_COUNT");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_VIDEO_TYPE, videoType);
        outState.putString(KEY_VIDEO_TYPE_ID, videoTypeId);
        outState.putLong(KEY_PLAYING_DURATION, playingDuration);
        outState.putInt(KEY_INDEX, currentIndex);
        outState.putInt(KEY_MEDIA_STATUS, mediaStatus);
        outState.putInt(KEY_ROTATION_FLAG, autoRotateSetting);
        outState.putString(KEY_RELATED_TEAM_ID, relatedTeamId);
        outState.putInt(KEY_MAX_SOUND, maxVolume);
        // The whole playlist is saved, so the restored list keeps the same order and currentIndex
        // stays valid.
        outState.putParcelableArrayList(KEY_VIDEO_LIST, videoList);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The playback log is uploaded unless it has recorded an error.
        if (!videoActionLog.isErrored()) {
            videoActionLog.upload(videoView.getVideoView());
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Clears the progress loop, countdown, network messages and pending hides. hidePanels runs
        // after this clear, so its new 500 ms immersive-flag task is still posted.
        handler.removeCallbacksAndMessages(null);
        hidePanels();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorManager = null;
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            videoType = savedInstanceState.getInt(KEY_VIDEO_TYPE);
            videoTypeId = savedInstanceState.getString(KEY_VIDEO_TYPE_ID);
            playingDuration = savedInstanceState.getLong(KEY_PLAYING_DURATION);
            currentIndex = savedInstanceState.getInt(KEY_INDEX);
            mediaStatus = savedInstanceState.getInt(KEY_MEDIA_STATUS);
            autoRotateSetting = savedInstanceState.getInt(KEY_ROTATION_FLAG);
            relatedTeamId = savedInstanceState.getString(KEY_RELATED_TEAM_ID);
            maxVolume = savedInstanceState.getInt(KEY_MAX_SOUND);

            // Replaces the playlist with the saved one, in the same order as when it was saved.
            videoList = savedInstanceState.getParcelableArrayList(KEY_VIDEO_LIST);
        }
    }

    /**
     * The guide appears on the first five entries. Stored counts 0 to 4 show it and increment the
     * count, and a count of 5 or more leaves it hidden.
     */
    private void showGuideIfNeeded() {
        int count = GuideHelper.getFirstVodTime();
        guideShown = count < 5;
        if (guideShown) {
            guideView = rootView.findViewById(R.id.vod_guide);
            guideView.setVisibility(View.VISIBLE);
            GuideHelper.saveFirstVodTime(count + 1);
        }
    }

    /**
     * Only requests the orientation and flips isFullscreen. The layout switch happens when the new
     * configuration reaches applyConfiguration.
     */
    private void toggleOrientation() {
        if (!isFullscreen) {
            vodActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isFullscreen = true;
        } else {
            vodActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullscreen = false;
        }
    }

    private void enterLandscape() {
        isFullscreen = true;
        vodActivity.enterFullscreen();
        updateOrientationLayout();
    }

    /**
     * The related strip is highlighted again 50 ms later, on a separate Handler. An open
     * download-tips popup is also dismissed.
     */
    private void exitLandscape() {
        isFullscreen = false;
        vodActivity.exitFullscreen();
        updateOrientationLayout();
        hidePanels();
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                highlightRelatedVideo(currentVideo);
            }
        }, 50);
        if (downTipsPopup != null) {
            downTipsPopup.dismiss();
        }
    }

    /**
     * Called with the new configuration. It picks the landscape or portrait layout and rebinds the
     * strip's items so they match it.
     */
    public void applyConfiguration(Configuration newConfig) {
        if (DeviceUtil.isLandscape(newConfig)) {
            enterLandscape();
        } else {
            exitLandscape();
        }
        VodRelativeView view = (VodRelativeView) vodActivity.findViewById(R.id.vod_relative_recycleview);
        if (view != null) {
            view.rebindItems();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            // Back first closes an open related or resolution list, then acts like the on-screen
            // back button. That either returns to portrait or finishes the activity. The back key
            // is always reported as handled.
            case KeyEvent.KEYCODE_BACK:
                if (relatedPanel.isShown()) {
                    hidePanels();
                }
                if (codeStreamPanel.isShown()) {
                    hidePanels();
                }
                rootView.findViewById(R.id.vod_back).performClick();
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return videoView != null ? videoView.onTouchEvent(event) : false;
    }

    /**
     * After hardware volume keys, the volume UI is refreshed from the stream. Returning false
     * leaves the key event unconsumed.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                updateVolumeView();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Landscape shows the landscape bars, side panels and next button, and clears the progress
     * margins. Portrait sets a -10 dp bottom margin on the progress container and 20 dp side
     * margins on the bar. The per-side time labels switch with the orientation.
     */
    private void updateOrientationLayout() {
        if (isFullscreen) {
            rootView.findViewById(R.id.landscape_bottom_parent).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.portrait_top_parent).setVisibility(View.GONE);

            leftPanel.setVisibility(View.VISIBLE);
            rightPanel.setVisibility(View.VISIBLE);

            shrinkButton.setImageResource(R.drawable.ico_video_shrink);
            rootView.findViewById(R.id.landscape_top_parent).setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);

            LinearLayout progressbarLayout = (LinearLayout) rootView.findViewById(R.id.progressbar_parent);
            RelativeLayout.LayoutParams progressbarParams = (RelativeLayout.LayoutParams) progressbarLayout.getLayoutParams();
            progressbarParams.setMargins(0, 0, 0, 0);
            progressbarLayout.setLayoutParams(progressbarParams);
            LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            progressParams.setMargins(0, 0, 0, 0);
            progressBar.setLayoutParams(progressParams);
            rootView.findViewById(R.id.portrait_vod_time_parent).setVisibility(View.GONE);

            startTimeText.setVisibility(View.VISIBLE);
            endTimeText.setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.landscape_bottom_parent).setVisibility(View.GONE);
            rootView.findViewById(R.id.portrait_top_parent).setVisibility(View.VISIBLE);
            leftPanel.setVisibility(View.GONE);
            rightPanel.setVisibility(View.GONE);

            shrinkButton.setImageResource(R.drawable.ico_video_expand);
            rootView.findViewById(R.id.landscape_top_parent).setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);

            LinearLayout progressbarLayout = (LinearLayout) rootView.findViewById(R.id.progressbar_parent);
            RelativeLayout.LayoutParams progressbarParams = (RelativeLayout.LayoutParams) progressbarLayout.getLayoutParams();
            progressbarParams.setMargins(0, 0, 0, DeviceUtil.dpToPxValue(-10.0F));
            progressbarLayout.setLayoutParams(progressbarParams);

            LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            int padding = DeviceUtil.dpToPxValue(20.0F);
            progressParams.setMargins(padding, 0, padding, 0);
            progressBar.setLayoutParams(progressParams);
            rootView.findViewById(R.id.portrait_vod_time_parent).setVisibility(View.VISIBLE);

            startTimeText.setVisibility(View.GONE);
            endTimeText.setVisibility(View.GONE);
        }
    }

    private void registerSensor() {
        sensorManager = (SensorManager) vodActivity.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        // The stored value is the system auto-rotate setting, read with a default of 0.
        // sensorListener and MyRotationListener act on it.
        autoRotateSetting = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

        // Cache playback is always landscape. Other videos start in portrait layout, then either
        // follow the sensor when auto-rotate is 1 or stay in portrait.
        if (isCachePlayback) {
            vodActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            exitLandscape();
            if (autoRotateSetting == 1) {
                vodActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                vodActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Marks a rotation the user forced. sensorListener skips readings until the device reports the
     * same orientation.
     */
    private void setUserRotation(boolean isLandscape) {
        rotationIgnored = true;
        userRotating = true;
        isSensorLandscape = isLandscape;
        Log.d("screen", "用户强转屏幕");
    }

    private void setScreenLocked(boolean value) {
        lockButton.setSelected(value);
        if (value) {
            lockCurrentOrientation();
        }
    }

    /**
     * True only when the related list, resolution list, controller panel, end panel and share
     * dialog are all closed or not yet created.
     */
    private boolean isNoPanelShown() {
        boolean flag = relatedPanel == null || !relatedPanel.isShown();
        flag = flag && (codeStreamPanel == null || !codeStreamPanel.isShown());
        flag = flag && (controllerPanel == null || !controllerPanel.isShown());
        flag = flag && (endPanel == null || !endPanel.isShown());
        flag = flag && (shareDialog == null || !shareDialog.isVisible());
        return flag;
    }

    /**
     * Readings are ignored while system auto-rotate is 0, while the screen is locked, and during
     * cache playback. After a forced rotation they are also ignored until a reading matches it.
     */
    private IxrerenSensorEventListener sensorListener = new IxrerenSensorEventListener() {
        @Override
        public void onOrientationChanged(boolean isLandscape) {
            if (autoRotateSetting == 0 || lockButton.isSelected() || isCachePlayback) {
                return;
            }

            if (userRotating) {
                // Both checks test for a match with the forced orientation. When one matches, the
                // flags clear and this same reading goes on to the checks below.
                if (isSensorLandscape == true && isLandscape == true) {
                    isSensorLandscape = false;
                    userRotating = false;
                    rotationIgnored = false;
                    Log.d("screen", "横屏 id:" + Thread.currentThread().getName());
                }

                if (isSensorLandscape == false && isLandscape == false) {
                    isSensorLandscape = true;
                    userRotating = false;
                    rotationIgnored = false;
                    Log.d("screen", "竖屏 id:" + Thread.currentThread().getName());
                }
            }

            if (rotationIgnored) {
                Log.d("screen", "忽略 不处理");
                return;
            }

            if (vodActivity == null) return;

            // With the default portrait value of orientation, a landscape reading hands control to
            // the sensor and a portrait reading does nothing. When orientation is LANDSCAPE, only
            // a portrait reading acts, forcing portrait.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                return;
            }

            if (isLandscape) {
                if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    Log.d("screen", "横屏中 不处理");
                }
            } else {
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    Log.d("screen", "不是横屏 不处理");
                }
            }

        }
    };
}
