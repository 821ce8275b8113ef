/*
 * Binds HomeActivity to its layout. The constructor finds the content container and five bottom
 * buttons and stores them in the activity's fields. Each button gets a click listener that calls
 * one page method on the activity. The button views are also kept here so that unbind can later
 * remove their listeners.
 */
package com.ixreren.arena.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared, and unbind rejects a second call on that basis.
   */
  private HomeActivity target;

  /**
   * Each of these five fields holds one bottom button's view, so unbind can detach its listener
   * without looking the view up again.
   */
  private View matchView;

  private View statisticsView;

  private View joinMatchView;

  private View discoverView;

  private View myView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // With only an activity, the window's decor view is the root searched for every id, so the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, and the cast throws if the view is not
    // of the named class; the quoted text names the field in that error.
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container_home, "field 'contentContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_home_match, "field 'mBtnMatch' and method 'showMatchPage'");
    target.mBtnMatch = Utils.castView(view, R.id.btn_home_match, "field 'mBtnMatch'", TextView.class);
    matchView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been processed, so a fast double tap opens a page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMatchPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_statistics, "field 'mBtnStatistics' and method 'showStatisticsPage'");
    target.mBtnStatistics = Utils.castView(view, R.id.btn_home_statistics, "field 'mBtnStatistics'", TextView.class);
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showStatisticsPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_join_match, "field 'mBtnJoinMatch' and method 'showJoinMatchPanel'");
    target.mBtnJoinMatch = Utils.castView(view, R.id.btn_home_join_match, "field 'mBtnJoinMatch'", ImageView.class);
    joinMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showJoinMatchPanel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_discover, "field 'mBtnFind' and method 'showDiscoverPage'");
    target.mBtnFind = Utils.castView(view, R.id.btn_home_discover, "field 'mBtnFind'", TextView.class);
    discoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDiscoverPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_my, "field 'mBtnMe' and method 'showMyPage'");
    target.mBtnMe = Utils.castView(view, R.id.btn_home_my, "field 'mBtnMe'", TextView.class);
    myView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled first, so a repeated call fails on the null check
    // before it touches any view.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.mBtnMatch = null;
    target.mBtnStatistics = null;
    target.mBtnJoinMatch = null;
    target.mBtnFind = null;
    target.mBtnMe = null;

    matchView.setOnClickListener(null);
    matchView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
    joinMatchView.setOnClickListener(null);
    joinMatchView = null;
    discoverView.setOnClickListener(null);
    discoverView = null;
    myView.setOnClickListener(null);
    myView = null;
  }
}
