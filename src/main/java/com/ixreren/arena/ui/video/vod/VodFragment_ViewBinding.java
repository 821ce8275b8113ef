/*
 * Wires an inflated video-player layout into a VodFragment. The constructor looks up each view by
 * resource id under the source view and casts it to its widget type. It assigns the result to a
 * field of the fragment. Eighteen of the views also get a debouncing click listener that forwards
 * to the fragment's single onClick method, and each of these is also kept in a private field of
 * this binding. unbind clears the fragment reference, nulls every fragment field and detaches each
 * listener through the kept views, so it must follow a completed constructor and may run only
 * once.
 */
package com.ixreren.arena.ui.video.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.media_player.GestureSmartVideoView;
import com.ixreren.framework.widget.VerticalSeekBar;

public class VodFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private VodFragment target;

  /**
   * This field and the seventeen below each hold a view that received a click listener, kept so
   * unbind can remove it. For the last five (end back, replay, and the three share views) the
   * fragment has no field of its own, so these are the only references this class has to them.
   */
  private View vodBackView;
  private View codeStreamView;
  private View changeVideoView;
  private View portraitPraiseView;
  private View portraitFavoriteView;
  private View playPauseView;
  private View playNextView;
  private View praiseView;
  private View favoriteView;
  private View downloadView;
  private View shrinkView;
  private View lockScreenView;
  private View btnPlayNextView;
  private View endBackView;
  private View replayView;
  private View shareView;
  private View btnShareView;
  private View portraitShareView;

  /**
   * Runs every lookup against source, the root of the inflated layout. A missing id makes the
   * Butter Knife lookup throw with the quoted description in its message, and a view of another
   * type makes the cast throw. In either case, binding stops part way through.
   */
  @UiThread
  public VodFragment_ViewBinding(final VodFragment target, View source) {
    // Stored before any lookup so unbind can later reach the fragment's fields.
    this.target = target;

    // Scratch variable reused for every clickable view, because each one is needed twice: once
    // cast into the fragment field and once as the plain View that carries the listener.
    View view;
    // Views that only need a field use the combined find-and-cast call; views that also need a
    // listener use the two-step form below.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vod_videoView, "field 'mVideoView'", GestureSmartVideoView.class);
    // The description names both the field and the method, so a lookup failure message shows which
    // of the two required the view.
    view = Utils.findRequiredView(source, R.id.vod_back, "field 'vodBack' and method 'onClick'");
    target.vodBack = Utils.castView(view, R.id.vod_back, "field 'vodBack'", ImageView.class);
    vodBackView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same target.onClick, so the fragment must
        // tell the buttons apart by the id of v.
        target.onClick(v);
      }
    });
    target.mShownNameView = Utils.findRequiredViewAsType(source, R.id.vod_name, "field 'mShownNameView'", TextView.class);
    // Bound as a Button, unlike the ImageView controls around it; a layout that declares another
    // widget type here fails in castView.
    view = Utils.findRequiredView(source, R.id.vod_video_change_codestream, "field 'codeStreamTextView' and method 'onClick'");
    target.codeStreamTextView = Utils.castView(view, R.id.vod_video_change_codestream, "field 'codeStreamTextView'", Button.class);
    codeStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_btn_changevideo, "field 'mBtnRelatedVideo' and method 'onClick'");
    target.mBtnRelatedVideo = Utils.castView(view, R.id.vod_btn_changevideo, "field 'mBtnRelatedVideo'", Button.class);
    changeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.landscapeTopParent = Utils.findRequiredViewAsType(source, R.id.landscape_top_parent, "field 'landscapeTopParent'", LinearLayout.class);
    // The portrait praise image and favorite button share onClick with their landscape
    // counterparts bound further down (vod_praise, vod_favorite), but keep their own ids and
    // fields.
    view = Utils.findRequiredView(source, R.id.portrait_vod_praise_img, "field 'mPraiseViewTopImg' and method 'onClick'");
    target.mPraiseViewTopImg = Utils.castView(view, R.id.portrait_vod_praise_img, "field 'mPraiseViewTopImg'", ImageView.class);
    portraitPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait_vod_favorite, "field 'mBtnFavoriteTop' and method 'onClick'");
    target.mBtnFavoriteTop = Utils.castView(view, R.id.portrait_vod_favorite, "field 'mBtnFavoriteTop'", ImageView.class);
    portraitFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Container for the portrait top controls; landscapeTopParent above is the matching landscape
    // container.
    target.portraitTopParent = Utils.findRequiredViewAsType(source, R.id.portrait_top_parent, "field 'portraitTopParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vod_play_pause, "field 'mBtnPauseOrPlay' and method 'onClick'");
    target.mBtnPauseOrPlay = Utils.castView(view, R.id.vod_play_pause, "field 'mBtnPauseOrPlay'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Portrait time labels are separate views from the landscape curTimeView and totalTimeView
    // bound below, so time updates have to reach both pairs.
    target.curTimeViewPortrait = Utils.findRequiredViewAsType(source, R.id.portrait_vod_start_time, "field 'curTimeViewPortrait'", TextView.class);
    target.totalTimeViewPortrait = Utils.findRequiredViewAsType(source, R.id.portrait_vod_end_time, "field 'totalTimeViewPortrait'", TextView.class);
    target.portraitVodTimeParent = Utils.findRequiredViewAsType(source, R.id.portrait_vod_time_parent, "field 'portraitVodTimeParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vod_play_next, "field 'mBtnPlayNext' and method 'onClick'");
    target.mBtnPlayNext = Utils.castView(view, R.id.vod_play_next, "field 'mBtnPlayNext'", ImageView.class);
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.curTimeView = Utils.findRequiredViewAsType(source, R.id.vod_start_time, "field 'curTimeView'", TextView.class);
    // The playback SeekBar gets no listener here; only its field is set.
    target.mDurationProgressBar = Utils.findRequiredViewAsType(source, R.id.vod_progressBar, "field 'mDurationProgressBar'", SeekBar.class);
    target.totalTimeView = Utils.findRequiredViewAsType(source, R.id.vod_end_time, "field 'totalTimeView'", TextView.class);
    target.progressbarParent = Utils.findRequiredViewAsType(source, R.id.progressbar_parent, "field 'progressbarParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vod_praise, "field 'mPraiseView' and method 'onClick'");
    target.mPraiseView = Utils.castView(view, R.id.vod_praise, "field 'mPraiseView'", TextView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_favorite, "field 'mBtnFavorite' and method 'onClick'");
    target.mBtnFavorite = Utils.castView(view, R.id.vod_favorite, "field 'mBtnFavorite'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_play_down, "field 'mBtnDownload' and method 'onClick'");
    target.mBtnDownload = Utils.castView(view, R.id.vod_play_down, "field 'mBtnDownload'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Landscape counterpart of the portrait containers, holding the bottom row of landscape
    // controls.
    target.landscapeBottomParent = Utils.findRequiredViewAsType(source, R.id.landscape_bottom_parent, "field 'landscapeBottomParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shrink, "field 'mBtnShrink' and method 'onClick'");
    target.mBtnShrink = Utils.castView(view, R.id.shrink, "field 'mBtnShrink'", ImageView.class);
    shrinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock_screen, "field 'mBtnLockScreen' and method 'onClick'");
    target.mBtnLockScreen = Utils.castView(view, R.id.iv_lock_screen, "field 'mBtnLockScreen'", ImageView.class);
    lockScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLeftPanelLayout = Utils.findRequiredViewAsType(source, R.id.activity_vod_left_panel, "field 'mLeftPanelLayout'", LinearLayout.class);
    // The volume bar uses the framework's VerticalSeekBar type, so the layout must declare that
    // class for the cast to pass.
    target.mVolumeSeekBar = Utils.findRequiredViewAsType(source, R.id.vod_volume_seekbar, "field 'mVolumeSeekBar'", VerticalSeekBar.class);
    target.mVolumeMuteView = Utils.findRequiredViewAsType(source, R.id.vod_volume_flag, "field 'mVolumeMuteView'", ImageView.class);
    target.mRightPanelLayout = Utils.findRequiredViewAsType(source, R.id.activity_vod_right_panel, "field 'mRightPanelLayout'", LinearLayout.class);
    target.mControllerPanelLayout = Utils.findRequiredViewAsType(source, R.id.activity_vod_controller_panel, "field 'mControllerPanelLayout'", RelativeLayout.class);
    target.vodEndName = Utils.findRequiredViewAsType(source, R.id.vod_end_name, "field 'vodEndName'", TextView.class);
    // btnPlayNext is a Button with its own id, distinct from the mBtnPlayNext ImageView bound
    // earlier under vod_play_next. Both call onClick, which separates them by id.
    view = Utils.findRequiredView(source, R.id.btn_play_next, "field 'btnPlayNext' and method 'onClick'");
    target.btnPlayNext = Utils.castView(view, R.id.btn_play_next, "field 'btnPlayNext'", Button.class);
    btnPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The countdown label lives with the end panel bound next, alongside btnPlayNext.
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.mEndPanelLayout = Utils.findRequiredViewAsType(source, R.id.activity_vod_end_panel, "field 'mEndPanelLayout'", RelativeLayout.class);
    // Both list views are only bound here; any adapters or item listeners have to be set
    // elsewhere.
    target.codeStreamListView = Utils.findRequiredViewAsType(source, R.id.vod_codestream_list, "field 'codeStreamListView'", ListView.class);
    target.relatedVideoListView = Utils.findRequiredViewAsType(source, R.id.vod_video_list, "field 'relatedVideoListView'", ListView.class);
    // Bound as the ViewStub itself, not inflated; the field keeps pointing at the stub until
    // something inflates it.
    target.guideView = Utils.findRequiredViewAsType(source, R.id.vod_guide, "field 'guideView'", ViewStub.class);
    // From here on, the views are bound only for their click listener. The fragment gets no field
    // for them, and the view is kept solely in this binding's private field.
    view = Utils.findRequiredView(source, R.id.vod_end_back, "method 'onClick'");
    endBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_replay, "method 'onClick'");
    replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Three share views, one per layout variant, each with its own id but the same onClick target.
    view = Utils.findRequiredView(source, R.id.vod_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait_vod_share, "method 'onClick'");
    portraitShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor: fragment fields first, then listeners. The fragment should not use
   * its bound views after this returns.
   */
  @Override
  @CallSuper
  public void unbind() {
    VodFragment target = this.target;
    // A second unbind, or one after the target was cleared, fails here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a repeated call on this instance hits the
    // check above.
    this.target = null;

    // Drops the fragment's references to the views of this layout, including the video view, so
    // the fragment no longer holds them.
    target.mVideoView = null;
    target.vodBack = null;
    target.mShownNameView = null;
    target.codeStreamTextView = null;
    target.mBtnRelatedVideo = null;
    target.landscapeTopParent = null;
    target.mPraiseViewTopImg = null;
    target.mBtnFavoriteTop = null;
    target.portraitTopParent = null;
    target.mBtnPauseOrPlay = null;
    target.curTimeViewPortrait = null;
    target.totalTimeViewPortrait = null;
    target.portraitVodTimeParent = null;
    target.mBtnPlayNext = null;
    target.curTimeView = null;
    target.mDurationProgressBar = null;
    target.totalTimeView = null;
    target.progressbarParent = null;
    target.mPraiseView = null;
    target.mBtnFavorite = null;
    target.mBtnDownload = null;
    target.landscapeBottomParent = null;
    target.mBtnShrink = null;
    target.mBtnLockScreen = null;
    target.mLeftPanelLayout = null;
    target.mVolumeSeekBar = null;
    target.mVolumeMuteView = null;
    target.mRightPanelLayout = null;
    target.mControllerPanelLayout = null;
    target.vodEndName = null;
    target.btnPlayNext = null;
    target.tvCountdown = null;
    target.mEndPanelLayout = null;
    target.codeStreamListView = null;
    target.relatedVideoListView = null;
    target.guideView = null;

    // Listeners are removed through the kept views rather than the fragment fields, because the
    // fields were just nulled and five of the views never had one. Each kept view is non-null only
    // if the constructor finished.
    vodBackView.setOnClickListener(null);
    vodBackView = null;
    codeStreamView.setOnClickListener(null);
    codeStreamView = null;
    changeVideoView.setOnClickListener(null);
    changeVideoView = null;
    portraitPraiseView.setOnClickListener(null);
    portraitPraiseView = null;
    portraitFavoriteView.setOnClickListener(null);
    portraitFavoriteView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    shrinkView.setOnClickListener(null);
    shrinkView = null;
    lockScreenView.setOnClickListener(null);
    lockScreenView = null;
    btnPlayNextView.setOnClickListener(null);
    btnPlayNextView = null;
    endBackView.setOnClickListener(null);
    endBackView = null;
    replayView.setOnClickListener(null);
    replayView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    portraitShareView.setOnClickListener(null);
    portraitShareView = null;
  }
}
