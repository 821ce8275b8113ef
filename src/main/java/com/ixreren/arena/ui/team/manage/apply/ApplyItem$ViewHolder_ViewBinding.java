/*
 * Connects an ApplyItem.ViewHolder to the views of its inflated row. The constructor looks up each
 * of the six views by id and stores it in the matching holder field. unbind later nulls those
 * fields and the stored target.
 */
package com.ixreren.arena.ui.team.manage.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class ApplyItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and so rejects any second call.
   */
  private ApplyItem.ViewHolder target;

  @UiThread
  public ApplyItem$ViewHolder_ViewBinding(ApplyItem.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of a different class fails at once, and the
    // quoted field name appears in the message.
    target.mPlayerAvatar = Utils.findRequiredViewAsType(source, R.id.player_avatar, "field 'mPlayerAvatar'", SimpleDraweeView.class);
    target.mApplyResult = Utils.findRequiredViewAsType(source, R.id.apply_result, "field 'mApplyResult'", TextView.class);
    target.mPlayerName = Utils.findRequiredViewAsType(source, R.id.player_name, "field 'mPlayerName'", TextView.class);
    target.mPlayerPhone = Utils.findRequiredViewAsType(source, R.id.player_phone, "field 'mPlayerPhone'", TextView.class);
    target.mApplyReason = Utils.findRequiredViewAsType(source, R.id.apply_reason, "field 'mApplyReason'", TextView.class);
    target.mApplyTime = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'mApplyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerAvatar = null;
    target.mApplyResult = null;
    target.mPlayerName = null;
    target.mPlayerPhone = null;
    target.mApplyReason = null;
    target.mApplyTime = null;
  }
}
