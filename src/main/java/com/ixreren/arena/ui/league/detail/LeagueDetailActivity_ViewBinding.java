/*
 * Connects the league detail layout to LeagueDetailActivity. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the activity, then wires the
 * favorite, back and share buttons to their handler methods. The clickable views are kept in
 * fields so that unbind can remove their listeners and drop every reference again.
 */
package com.ixreren.arena.ui.league.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.NoScrollViewPager;
import com.ixreren.framework.widget.dragtoplayout.DragTopLayout;

public class LeagueDetailActivity_ViewBinding implements Unbinder {
  private LeagueDetailActivity activity;

  private View favoriteView;

  private View backView;

  private View shareView;

  @UiThread
  public LeagueDetailActivity_ViewBinding(LeagueDetailActivity activity) {
    // Uses the window's decor view as the root to search, so it finds the views only once the
    // content view has been set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LeagueDetailActivity_ViewBinding(final LeagueDetailActivity activity, View source) {
    this.activity = activity;

    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // Looked up once as a plain View because it feeds both the btnFavorite field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onBtnFavoriteClicked'");
    activity.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", ImageView.class);
    favoriteView = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so rapid
    // taps reach onBtnFavoriteClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtnFavoriteClicked();
      }
    });
    activity.leagueDetailsTitle = Utils.findRequiredViewAsType(source, R.id.league_details_title, "field 'leagueDetailsTitle'", LinearLayout.class);
    activity.ivLeague = Utils.findRequiredViewAsType(source, R.id.iv_league, "field 'ivLeague'", SimpleDraweeView.class);
    activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    activity.dragTopLayout = Utils.findRequiredViewAsType(source, R.id.drag_top_layout, "field 'dragTopLayout'", DragTopLayout.class);

    // The back and share buttons have no fields on the activity; only their click listeners are
    // bound.
    backView = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtnBackClicked();
      }
    });

    shareView = Utils.findRequiredView(source, R.id.btn_share, "method 'shareLeague'");
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.shareLeague();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueDetailActivity activity = this.activity;
    // A second unbind throws, because the first one clears activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tvTitle = null;
    activity.btnFavorite = null;
    activity.leagueDetailsTitle = null;
    activity.ivLeague = null;
    activity.tabLayout = null;
    activity.viewPager = null;
    activity.dragTopLayout = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from keeping the activity reachable.
    favoriteView.setOnClickListener(null);
    favoriteView = null;

    backView.setOnClickListener(null);
    backView = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
