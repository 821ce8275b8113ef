/*
 * Binds GameChannelFragment's views through ButterKnife and routes clicks on the four tabs and the
 * search icon to its onClick. The clickable views are also kept here, because unbind first nulls
 * the fragment's fields and then still needs these references to remove the listeners. Binding
 * must be undone only once, since a second unbind throws.
 */
package com.ixreren.arena.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class GameChannelFragment_ViewBinding implements Unbinder {
  private GameChannelFragment target;

  /**
   * Held apart from the fragment's field so the click listener can still be removed after that
   * field is nulled.
   */
  private View tabGameView;

  private View tabLeagueView;

  private View tabRankView;

  private View tabVideoView;

  private View searchView;

  @UiThread
  public GameChannelFragment_ViewBinding(final GameChannelFragment target, View source) {
    this.target = target;

    View view;

    // Looks the view up once for both the field and the click handler; a missing id throws with
    // this description.
    view = Utils.findRequiredView(source, R.id.btn_tab_game, "field 'mBtnTabGame' and method 'onClick'");
    target.mBtnTabGame = Utils.castView(view, R.id.btn_tab_game, "field 'mBtnTabGame'", TextView.class);
    tabGameView = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // runs its posted reset, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_tab_league, "field 'mBtnTabLeague' and method 'onClick'");
    target.mBtnTabLeague = Utils.castView(view, R.id.btn_tab_league, "field 'mBtnTabLeague'", TextView.class);
    tabLeagueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_tab_rank, "field 'mBtnTabRank' and method 'onClick'");
    target.mBtnTabRank = Utils.castView(view, R.id.btn_tab_rank, "field 'mBtnTabRank'", TextView.class);
    tabRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_tab_video, "field 'mBtnTabVideo' and method 'onClick'");
    target.mBtnTabVideo = Utils.castView(view, R.id.btn_tab_video, "field 'mBtnTabVideo'", TextView.class);
    tabVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onClick'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The indicator and the pager take no clicks, so they are bound as fields only and need no
    // listener cleanup.
    target.mVIndicator = Utils.findRequiredView(source, R.id.v_indicator, "field 'mVIndicator'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw.
    this.target = null;

    target.mBtnTabGame = null;
    target.mBtnTabLeague = null;
    target.mBtnTabRank = null;
    target.mBtnTabVideo = null;
    target.mIvSearch = null;
    target.mVIndicator = null;
    target.mViewPager = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    tabGameView.setOnClickListener(null);
    tabGameView = null;
    tabLeagueView.setOnClickListener(null);
    tabLeagueView = null;
    tabRankView.setOnClickListener(null);
    tabRankView = null;
    tabVideoView.setOnClickListener(null);
    tabVideoView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
