/*
 * Connects a StatisticsRankItem.ViewHolder to its inflated layout. The constructor looks up each
 * required child view by id, casts it to the type of the holder's field and stores it on the
 * holder. It also attaches debounced click listeners that forward to the holder's four handler
 * methods. The clickable views are kept in fields so unbind can later detach their listeners.
 * unbind can succeed only once: it clears the holder's view fields and listeners, and a second
 * call throws IllegalStateException.
 */
package com.ixreren.arena.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;

public class StatisticsRankItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind sets it to null, and a null here marks the bindings as
   * already cleared.
   */
  private StatisticsRankItem.ViewHolder target;

  /**
   * These four fields hold the clickable views only so that unbind can remove their listeners;
   * nothing else reads them.
   */
  private View viewBtnHelp;

  private View viewAreaUserHonor;

  private View viewAreaUserStatistics;

  private View viewLevelParent;

  @UiThread
  public StatisticsRankItem$ViewHolder_ViewBinding(final StatisticsRankItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field in that error message.
    target.playerInfoArea = Utils.findRequiredView(source, R.id.area_player_info, "field 'playerInfoArea'");
    // This view backs both a field and a click handler, so it is looked up once, cast for the
    // field, and then kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'mBtnHelp' and method 'openRankIntroductionPage'");
    target.mBtnHelp = Utils.castView(view, R.id.btn_help, "field 'mBtnHelp'", ImageView.class);
    viewBtnHelp = view;
    // The debouncing listener filters out repeated taps before it forwards the click to the
    // holder's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openRankIntroductionPage(v);
      }
    });
    target.mTvRankScore = Utils.findRequiredViewAsType(source, R.id.tv_rank_score, "field 'mTvRankScore'", TTFTextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mIvRankLevel = Utils.findRequiredViewAsType(source, R.id.iv_rank_level, "field 'mIvRankLevel'", SimpleDraweeView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.mTvWin = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'mTvWin'", TTFTextView.class);
    target.mTvLose = Utils.findRequiredViewAsType(source, R.id.tv_lose, "field 'mTvLose'", TTFTextView.class);
    target.mTvWinRate = Utils.findRequiredViewAsType(source, R.id.tv_win_rate, "field 'mTvWinRate'", TTFTextView.class);
    target.mAreaUserRankStatistics = Utils.findRequiredViewAsType(source, R.id.area_user_rank_statistics, "field 'mAreaUserRankStatistics'", FrameLayout.class);
    target.mLabelMyHonor = Utils.findRequiredViewAsType(source, R.id.label_my_honor, "field 'mLabelMyHonor'", TextView.class);
    target.mTvHonor1 = Utils.findRequiredViewAsType(source, R.id.tv_honor_1, "field 'mTvHonor1'", TTFTextView.class);
    target.mTvHonor2 = Utils.findRequiredViewAsType(source, R.id.tv_honor_2, "field 'mTvHonor2'", TTFTextView.class);
    target.mTvHonor3 = Utils.findRequiredViewAsType(source, R.id.tv_honor_3, "field 'mTvHonor3'", TTFTextView.class);
    target.mIvHonor1 = Utils.findRequiredViewAsType(source, R.id.iv_honor_1, "field 'mIvHonor1'", SimpleDraweeView.class);
    target.mIvHonor2 = Utils.findRequiredViewAsType(source, R.id.iv_honor_2, "field 'mIvHonor2'", SimpleDraweeView.class);
    target.mIvHonor3 = Utils.findRequiredViewAsType(source, R.id.iv_honor_3, "field 'mIvHonor3'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.area_user_honor, "field 'mAreaUserHonor' and method 'openMyHonorActivity'");
    target.mAreaUserHonor = Utils.castView(view, R.id.area_user_honor, "field 'mAreaUserHonor'", LinearLayout.class);
    viewAreaUserHonor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMyHonorActivity(v);
      }
    });
    // The background image is only a field and gets no listener; StatisticsRankItem resizes it
    // after layout.
    target.bg = Utils.findRequiredViewAsType(source, R.id.image, "field 'bg'", SimpleDraweeView.class);
    // area_user_statistics and level_parent have no field on the holder, only a handler, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.area_user_statistics, "method 'openMyStatisticsPage'");
    viewAreaUserStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMyStatisticsPage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.level_parent, "method 'OpenAboutRule'");
    viewLevelParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OpenAboutRule(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsRankItem.ViewHolder target = this.target;
    // Fails loudly on a repeated unbind rather than dereferencing the already-nulled listener
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder's fields are nulled, so any later unbind call hits the guard
    // above.
    this.target = null;

    target.playerInfoArea = null;
    target.mBtnHelp = null;
    target.mTvRankScore = null;
    target.mTvUserName = null;
    target.mIvRankLevel = null;
    target.mLevel = null;
    target.mTvWin = null;
    target.mTvLose = null;
    target.mTvWinRate = null;
    target.mAreaUserRankStatistics = null;
    target.mLabelMyHonor = null;
    target.mTvHonor1 = null;
    target.mTvHonor2 = null;
    target.mTvHonor3 = null;
    target.mIvHonor1 = null;
    target.mIvHonor2 = null;
    target.mIvHonor3 = null;
    target.mAreaUserHonor = null;
    target.bg = null;

    // Removing each listener drops the anonymous listener's reference to the holder, so the view
    // no longer keeps it reachable.
    viewBtnHelp.setOnClickListener(null);
    viewBtnHelp = null;
    viewAreaUserHonor.setOnClickListener(null);
    viewAreaUserHonor = null;
    viewAreaUserStatistics.setOnClickListener(null);
    viewAreaUserStatistics = null;
    viewLevelParent.setOnClickListener(null);
    viewLevelParent = null;
  }
}
