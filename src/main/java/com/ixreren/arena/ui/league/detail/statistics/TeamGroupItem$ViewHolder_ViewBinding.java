/*
 * Binds TeamGroupItem.ViewHolder's text1 field to the android.R.id.text1 view of the group header
 * layout. The lookup throws if that view is missing or is not a TextView. unbind clears the field
 * and may run only once.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeamGroupItem$ViewHolder_ViewBinding implements Unbinder {
  private TeamGroupItem.ViewHolder target;

  @UiThread
  public TeamGroupItem$ViewHolder_ViewBinding(TeamGroupItem.ViewHolder target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamGroupItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
  }
}
