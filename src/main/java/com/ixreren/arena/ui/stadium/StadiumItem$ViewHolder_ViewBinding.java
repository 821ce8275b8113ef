/*
 * Wires the six views of a stadium list row into the fields of StadiumItem.ViewHolder, and later
 * clears them. The constructor looks up each view by its id inside source, casts it to the field's
 * type and assigns it to the holder. unbind drops the holder reference first and then nulls every
 * field, so a second unbind call fails the null check and throws.
 */
package com.ixreren.arena.ui.stadium;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class StadiumItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only between construction and the first unbind; a null here marks the
   * bindings as already cleared.
   */
  private StadiumItem.ViewHolder target;

  @UiThread
  public StadiumItem$ViewHolder_ViewBinding(StadiumItem.ViewHolder target, View source) {
    this.target = target;

    target.stadiumImage = Utils.findRequiredViewAsType(source, R.id.stadium_image, "field 'stadiumImage'", SimpleDraweeView.class);
    target.vipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag, "field 'vipFlag'", ImageView.class);
    target.stadiumName = Utils.findRequiredViewAsType(source, R.id.stadium_name, "field 'stadiumName'", TextView.class);
    target.stadiumDistance = Utils.findRequiredViewAsType(source, R.id.stadium_distance, "field 'stadiumDistance'", TextView.class);
    target.stadiumAddress = Utils.findRequiredViewAsType(source, R.id.stadium_address, "field 'stadiumAddress'", TextView.class);
    target.stadiumExtraInfo = Utils.findRequiredViewAsType(source, R.id.stadium_extra_info, "field 'stadiumExtraInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and the field is nulled before any view is cleared, which
    // makes unbind one-shot: any later call finds null and throws IllegalStateException.
    StadiumItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stadiumImage = null;
    target.vipFlag = null;
    target.stadiumName = null;
    target.stadiumDistance = null;
    target.stadiumAddress = null;
    target.stadiumExtraInfo = null;
  }
}
