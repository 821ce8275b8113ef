/*
 * Binds a BattleRegistrationDialog to views found under a source view. The constructor looks up
 * required views by id, stores three of them in the dialog's fields, and sends clicks on four
 * buttons to the dialog's one onClick handler through debouncing listeners. unbind reverses this:
 * it clears those fields, detaches every listener and drops the kept view references. Each binding
 * can be unbound once.
 */
package com.ixreren.arena.ui.battle.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class BattleRegistrationDialog_ViewBinding implements Unbinder {
  private BattleRegistrationDialog target;

  /**
   * Button views are kept here so unbind can detach their listeners, including cancel and ok,
   * which have no dialog field.
   */
  private View addPlayerButtonView;

  private View editButtonView;

  private View cancelButtonView;

  private View okButtonView;

  @UiThread
  public BattleRegistrationDialog_ViewBinding(final BattleRegistrationDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent, so the layout must contain
    // every bound id.
    view = Utils.findRequiredView(source, R.id.btn_add_player, "field 'mBtnAddPlayer' and method 'onClick'");
    target.mBtnAddPlayer = Utils.castView(view, R.id.btn_add_player, "field 'mBtnAddPlayer'", TextView.class);
    addPlayerButtonView = view;
    // The debouncing listener ignores a rapid second tap, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAreaPlayerList = Utils.findRequiredViewAsType(source, R.id.area_player_list, "field 'mAreaPlayerList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onClick'");
    target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cancel and ok only get the click handler; the dialog stores no field for them.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    okButtonView = view;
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
    BattleRegistrationDialog target = this.target;
    // target is nulled first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAddPlayer = null;
    target.mAreaPlayerList = null;
    target.mBtnEdit = null;

    // Clearing listeners releases the anonymous listeners' hold on the dialog.
    addPlayerButtonView.setOnClickListener(null);
    addPlayerButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
