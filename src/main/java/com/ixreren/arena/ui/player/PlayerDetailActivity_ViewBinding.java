/*
 * Binds PlayerDetailActivity's view fields and click handlers by id, and unbind undoes both. The
 * constructor looks up each required view and casts it to the field's type. For each clickable
 * view it keeps the view and attaches a debouncing listener that calls the matching activity
 * method. unbind nulls the fields and detaches those listeners. Share and back both go to onClick,
 * which tells them apart by id.
 */
package com.ixreren.arena.ui.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

/**
 * One instance serves one bound activity and holds it until unbind.
 */
public class PlayerDetailActivity_ViewBinding implements Unbinder {
  private PlayerDetailActivity target;

  private View viewBind;

  private View viewPlayerAvatar;

  private View viewPlayerTeamName;

  private View viewBack;

  private View viewShare;

  /**
   * With no root given, the search runs over the window's whole decor view.
   */
  @UiThread
  public PlayerDetailActivity_ViewBinding(PlayerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerDetailActivity_ViewBinding(final PlayerDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw with the quoted field and method names in the message;
    // the cast throws when the view is not of the expected type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_player_avatar, "field 'mIvPlayerAvatar' and method 'changePlayerAvatar'");
    target.mIvPlayerAvatar = Utils.castView(view, R.id.iv_player_avatar, "field 'mIvPlayerAvatar'", SimpleDraweeView.class);
    // Kept only so unbind can remove the listener later; the same holds for the other kept views.
    viewPlayerAvatar = view;
    // The debouncing listener drops a click that comes right after another handled click, so a
    // double tap does not run changePlayerAvatar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changePlayerAvatar();
      }
    });
    target.mTvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'mTvPlayerName'", TextView.class);
    target.mIvRankLevel = Utils.findRequiredViewAsType(source, R.id.iv_rank_level, "field 'mIvRankLevel'", SimpleDraweeView.class);
    target.mTvPlayerNumber = Utils.findRequiredViewAsType(source, R.id.tv_player_number, "field 'mTvPlayerNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_player_team_name, "field 'mTvPlayerTeamName' and method 'openTeamDetail'");
    target.mTvPlayerTeamName = Utils.castView(view, R.id.tv_player_team_name, "field 'mTvPlayerTeamName'", TextView.class);
    viewPlayerTeamName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openTeamDetail();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'bindPlayer'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", LinearLayout.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindPlayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onClick'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view through, so onClick can switch on its id.
        target.onClick(clickedView);
      }
    });
    // Back has no field, only a click binding, so only its view is kept.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared at the start of the first unbind, so a second call finds null and
    // throws instead of running twice.
    PlayerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mNsv = null;
    target.mIvPlayerAvatar = null;
    target.mTvPlayerName = null;
    target.mIvRankLevel = null;
    target.mTvPlayerNumber = null;
    target.mTvPlayerTeamName = null;
    target.mTvTitle = null;
    target.mCollapsingToolbarLayout = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mTvBind = null;
    target.mBtnBind = null;
    target.mBtnShare = null;

    // Detaching the listeners drops their captured references to the activity.
    viewPlayerAvatar.setOnClickListener(null);
    viewPlayerAvatar = null;
    viewPlayerTeamName.setOnClickListener(null);
    viewPlayerTeamName = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
