/*
 * Links BattleJoinDialog's fields to views in its inflated layout and forwards clicks on the close
 * and join buttons to the dialog's onClick. The constructor looks up each view by id, casts it to
 * the field's type and assigns it. It keeps the two clickable views so that unbind can remove
 * their listeners. unbind nulls every field it set and can run only once.
 */
package com.ixreren.arena.ui.battle.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;

public class BattleJoinDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already undone.
   */
  private BattleJoinDialog target;

  private View btnCloseView;

  private View btnJoinView;

  @UiThread
  public BattleJoinDialog_ViewBinding(final BattleJoinDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClick'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    btnCloseView = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding the click to the
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'mBtnJoin' and method 'onClick'");
    target.mBtnJoin = Utils.castView(view, R.id.btn_join, "field 'mBtnJoin'", ImageButton.class);
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three views take no clicks, so they are only looked up, cast and assigned.
    target.mTvVoucherNum = Utils.findRequiredViewAsType(source, R.id.tv_voucher_num, "field 'mTvVoucherNum'", TTFTextView.class);
    target.mAreaVoucherNum = Utils.findRequiredViewAsType(source, R.id.area_voucher_num, "field 'mAreaVoucherNum'", LinearLayout.class);
    target.mTvBattleRequirement = Utils.findRequiredViewAsType(source, R.id.tv_battle_requirement, "field 'mTvBattleRequirement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BattleJoinDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mBtnJoin = null;
    target.mTvVoucherNum = null;
    target.mAreaVoucherNum = null;
    target.mTvBattleRequirement = null;

    // Removing the listeners means the buttons no longer hold the anonymous listeners that
    // reference the dialog.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
  }
}
