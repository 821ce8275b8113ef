/*
 * Binds TeamStatisticsActivity's share and back views. The share view is stored in mBtnShare, and
 * both views get debouncing listeners that pass the clicked view to the activity's onClick. unbind
 * clears the field and detaches both listeners, and throws if called twice.
 */
package com.ixreren.arena.ui.team.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class TeamStatisticsActivity_ViewBinding implements Unbinder {
  private TeamStatisticsActivity target;

  private View shareView;

  private View backView;

  @UiThread
  public TeamStatisticsActivity_ViewBinding(TeamStatisticsActivity target) {
    // With only an activity given, the lookup root is its window's decor view, so the whole window
    // is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamStatisticsActivity_ViewBinding(final TeamStatisticsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onClick'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view has no field on the activity; it is kept here only so that unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnShare = null;

    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
