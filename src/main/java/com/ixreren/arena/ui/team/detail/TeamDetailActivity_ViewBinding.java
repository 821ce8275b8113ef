/*
 * Connects TeamDetailActivity's annotated fields and its onClick handler to the views in its
 * layout. The constructor finds each required view by id, casts it where the field needs a subtype
 * and gives the four buttons a debouncing click listener that forwards to target.onClick. unbind
 * reverses all of this: it nulls every field and removes the listeners.
 */
package com.ixreren.arena.ui.team.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class TeamDetailActivity_ViewBinding implements Unbinder {
  private TeamDetailActivity target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners.
   */
  private View btnBackView;

  private View btnShareView;

  private View btnFavoriteView;

  private View btnApplyView;

  /**
   * The activity's decor view serves as the root for every lookup.
   */
  @UiThread
  public TeamDetailActivity_ViewBinding(TeamDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, so a layout
   * change fails here rather than later with a null field.
   */
  @UiThread
  public TeamDetailActivity_ViewBinding(final TeamDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mIvTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_team_logo, "field 'mIvTeamLogo'", SimpleDraweeView.class);
    target.mTvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'mTvTeamName'", TextView.class);
    target.mTvTeamLocation = Utils.findRequiredViewAsType(source, R.id.tv_team_location, "field 'mTvTeamLocation'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // btn_favorite is both a field and a click source. It is found once as a View, cast to
    // ImageView for the field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'mBtnFavorite' and method 'onClick'");
    target.mBtnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'mBtnFavorite'", ImageView.class);
    btnFavoriteView = view;
    // The debouncing listener ignores a second click in the same frame, so a quick double tap
    // calls onClick once. onClick then picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onClick'");
    // mBtnApply is declared as a plain View, so no cast is needed.
    target.mBtnApply = view;
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    // Back and share have click handlers but no fields.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Each listener holds the target, so removing the listeners drops those references to the
   * activity. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeamDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTeamLogo = null;
    target.mTvTeamName = null;
    target.mTvTeamLocation = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mBtnFavorite = null;
    target.mTvTitle = null;
    target.mCollapsingToolbarLayout = null;
    target.mBtnApply = null;
    target.mTvApply = null;

    btnFavoriteView.setOnClickListener(null);
    btnFavoriteView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
