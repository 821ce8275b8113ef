/*
 * Hosts a VOD player fragment above an optional comment list and reads the current video from the
 * launching Intent. onCreate uses the "current_video_type" extra to decide whether the network
 * check and the comment fragment apply; cached videos get neither. After recreation it reuses
 * fragments found by tag. Key, touch, result, configuration and orientation events are forwarded
 * to the VodFragment, and the comment fragment's input callbacks toggle the player's flag override
 * and isLandscapeMode. enterFullscreen and exitFullscreen swap window flags and resize the player
 * container between full screen and a 16:9 strip.
 */
package com.ixreren.arena.ui.video.vod;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.comment.CommentListFragment;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.FragmentUtil;

public class VodVideoActivity extends ArenaBaseActivity implements CommentListFragment.OnFragmentInteractionListener {
    /**
     * Stays 0 when the intent has no video, or when the activity is recreated with saved state,
     * because readVideoFromIntent runs only on first creation.
     */
    private long videoId = 0;
    private String videoTitle;

    VodRelativeView vodRelativeView;
    private VodFragment vodFragment;
    private CommentListFragment commentFragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, VodVideoActivity.class);
    }

    private void readVideoFromIntent(Intent intent) {
        IVodVideo video = null;
        // Every branch reads the same "current_video" extra, so the type value does not change
        // which video is read.
        switch (intent.getIntExtra("current_video_type", 3)) {
            case ToVodActivityUtils.TYPE_GAME:
                video = intent.getParcelableExtra("current_video");
                break;
            case ToVodActivityUtils.TYPE_CACHE:
                video = intent.getParcelableExtra("current_video");
                break;
            default:
                video = intent.getParcelableExtra("current_video");
                break;
        }
        // If the extra is missing, videoId stays 0 and videoTitle stays null, and onCreate passes
        // these on to CommentListFragment.newInstance.
        if (video != null) {
            videoId = video.getId();
            videoTitle = video.getTitle();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_video_layout;
    }

    /**
     * Points the existing comment list at another video by id and title. It does nothing when no
     * comment fragment exists, as in cache playback.
     */
    public void refreshComments(IVodVideo video) {
        if (commentFragment != null) {
            commentFragment.switchBiz(String.valueOf(video.getId()), video.getTitle());
        }
    }

    /**
     * Opening comment input clears the player's flag override and sets isLandscapeMode.
     * onInputClosed reverses both, while onReplyRequested only clears the override.
     */
    @Override
    public void onInputOpened() {
        vodFragment.setFlagOverride(false);
        isLandscapeMode = true;
    }

    @Override
    public void onReplyRequested() {
        vodFragment.setFlagOverride(false);
    }

    @Override
    public void onInputClosed() {
        vodFragment.setFlagOverride(true);
        isLandscapeMode = false;
    }

    /**
     * Hides the comment input first, then swaps FLAG_FORCE_NOT_FULLSCREEN for FLAG_FULLSCREEN and
     * stretches the player container to fill its parent in both directions.
     */
    public void enterFullscreen() {
        if (commentFragment != null) {
            commentFragment.hideInput();
        }
        // 设置为全屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout container = (FrameLayout) findViewById(R.id.vod_fragment_container);
        // The cast requires the container's parent to be a LinearLayout. Fresh match_parent params
        // are built only when none are set.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(layoutParams);
    }

    public void exitFullscreen() {
        // 退出全屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // 重置布局
        FrameLayout container = (FrameLayout) findViewById(R.id.vod_fragment_container);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The strip height always comes from the portrait width: screen height in landscape,
        // screen width in portrait. For example, 1080 × 9 / 16 = 607 with integer division.
        if (DeviceUtil.isLandscape(getResources())) {
            layoutParams.height = DeviceUtil.getScreenHeight(this) * 9 / 16;
        } else {
            layoutParams.height = DeviceUtil.getScreenWidth(this) * 9 / 16;
        }
        container.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class handles it; vodFragment is created in onCreate, so it is
        // set by this point.
        vodFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (vodFragment != null) {
            vodFragment.applyConfiguration(newConfig);
        }
    }

    /**
     * Public flag, set true when the comment input opens and false when it closes; this class only
     * writes it.
     */
    public boolean isLandscapeMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stays 0 when there is no intent; otherwise a missing extra defaults to 1.
        int videoType = 0;
        if (getIntent() != null) {
            videoType = getIntent().getIntExtra("current_video_type", 1);
            // Cached videos (TYPE_CACHE) play without the network check; this is configured before
            // super.onCreate runs.
            setCheckNetwork(videoType != ToVodActivityUtils.TYPE_CACHE);
        }
        super.onCreate(savedInstanceState);

        // Runs only on first creation. After recreation the fragments are restored and found by
        // tag below, so the intent is not read again.
        if (savedInstanceState == null) {
            readVideoFromIntent(getIntent());
        }

        AppCompatActivity activity = this;
        // Looked up by the class simple name so that a fragment restored by the system is reused
        // instead of adding a second player. A new one is created with a null argument.
        vodFragment = (VodFragment) FragmentUtil.findFragmentByTag(activity, VodFragment.class.getSimpleName());
        if (vodFragment == null) {
            vodFragment = VodFragment.newInstance(null);
            FragmentUtil.replaceOrAddFragment(this, R.id.vod_fragment_container, vodFragment);
        }
        // Cached playback gets no comment list, so commentFragment stays null, and each later use
        // checks for that.
        if (videoType != ToVodActivityUtils.TYPE_CACHE) {
            commentFragment = (CommentListFragment) FragmentUtil.findFragmentByTag(activity, CommentListFragment.class.getSimpleName());
            if (commentFragment == null) {
                // The last argument is 7 for TYPE_PLAYBACK and 4 for every other type.
                commentFragment = CommentListFragment.newInstance(
                        String.valueOf(videoId),
                        videoTitle,
                        false,
                        videoType == ToVodActivityUtils.TYPE_PLAYBACK ? 7 : 4
                );

                FragmentUtil.replaceOrAddFragment(this, R.id.activity_vod_comment, commentFragment);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (vodFragment != null) {
            handled = vodFragment.onKeyDown(keyCode, event);
        }

        // The fragment sees the key first; the base class handles only keys the fragment did not
        // consume.
        return handled ? handled : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (vodFragment != null) {
            // Key-up goes to the base class whatever the fragment does with it.
            vodFragment.onKeyUp(keyCode, event);
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (commentFragment != null) {
            // Runs on every resume, setting the comment list's message view top margin from
            // dimension x30.
            commentFragment.getRecyclerView().setMessageViewMarginTop(
                    getResources().getDimensionPixelSize(R.dimen.x30));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In portrait, a touch whose raw Y is below the player strip (screen width × 9 / 16, e.g.
        // 607 px on a 1080 px wide screen) goes to the default handler. All other touches,
        // including every touch in landscape, go to the player fragment.
        if (!DeviceUtil.isLandscape(getResources())) { // 如果不是全屏模式
            int videoHeight = DeviceUtil.getScreenWidth(VodVideoActivity.this) * 9 / 16;
            if (event.getRawY() > videoHeight) {
                return super.onTouchEvent(event);
            }
        }
        if (this.vodFragment != null) {
            return this.vodFragment.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Keeps the fragment's orientation in step with each requested orientation change.
        super.setRequestedOrientation(requestedOrientation);
        if (vodFragment != null) {
            vodFragment.setOrientation(requestedOrientation);
        }
    }
}
