/*
 * Binds JoinBattleBottomDialog's four views from a given root view. Clicks on the scan,
 * browse-nearby and close views all go to the dialog's single onClick method, which tells them
 * apart by id. The three clickable views are kept so unbind can clear their listeners, and unbind
 * throws if it is called a second time.
 */
package com.ixreren.arena.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class JoinBattleBottomDialog_ViewBinding implements Unbinder {
  private JoinBattleBottomDialog target;

  /**
   * Kept only for unbind, which must reach these same view instances to detach their listeners.
   */
  private View scanView;

  private View browseNearbyView;

  private View closeView;

  @UiThread
  public JoinBattleBottomDialog_ViewBinding(final JoinBattleBottomDialog target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if its id is missing from source, so the dialog layout must contain all
    // four ids.
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'mTvScan' and method 'onClick'");
    target.mTvScan = Utils.castView(view, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is passed on because onClick switches on its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_browse_nearby, "field 'mTvBrowseNearby' and method 'onClick'");
    target.mTvBrowseNearby = Utils.castView(view, R.id.tv_browse_nearby, "field 'mTvBrowseNearby'", TextView.class);
    browseNearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mAreaContent needs no cast and gets no listener, so no reference to it is kept for unbind.
    target.mAreaContent = Utils.findRequiredView(source, R.id.area_content, "field 'mAreaContent'");
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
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
    JoinBattleBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvScan = null;
    target.mTvBrowseNearby = null;
    target.mAreaContent = null;
    target.mIvClose = null;

    scanView.setOnClickListener(null);
    scanView = null;
    browseNearbyView.setOnClickListener(null);
    browseNearbyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
