/*
 * Fills the activity's seven view fields from its layout by id, failing at once if any view is
 * missing or of the wrong type, and clears them again on unbind.
 */
package com.ixreren.arena.ui.card.template_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class CardTemplateDetailActivity_ViewBinding implements Unbinder {
  private CardTemplateDetailActivity target;

  @UiThread
  public CardTemplateDetailActivity_ViewBinding(CardTemplateDetailActivity target) {
    // With no source given, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardTemplateDetailActivity_ViewBinding(CardTemplateDetailActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is missing or mistyped.
    target.mCardModelPic = Utils.findRequiredViewAsType(source, R.id.card_model_pic, "field 'mCardModelPic'", SimpleDraweeView.class);
    target.mCardModelName = Utils.findRequiredViewAsType(source, R.id.card_model_name, "field 'mCardModelName'", TextView.class);
    target.mCardModelType = Utils.findRequiredViewAsType(source, R.id.card_model_type, "field 'mCardModelType'", TextView.class);
    target.mCardModelDescArea = Utils.findRequiredViewAsType(source, R.id.card_model_desc_area, "field 'mCardModelDescArea'", LinearLayout.class);
    target.mCardModelDesc = Utils.findRequiredViewAsType(source, R.id.card_model_desc, "field 'mCardModelDesc'", TextView.class);
    target.mCardModelJoinStatus = Utils.findRequiredViewAsType(source, R.id.card_model_join_status, "field 'mCardModelJoinStatus'", TextView.class);
    target.mCardModelCountTarget = Utils.findRequiredViewAsType(source, R.id.card_model_count_target, "field 'mCardModelCountTarget'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardTemplateDetailActivity target = this.target;
    // A second unbind throws because the first one cleared target; target is cleared before the
    // fields are nulled, which marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbind.
    target.mCardModelPic = null;
    target.mCardModelName = null;
    target.mCardModelType = null;
    target.mCardModelDescArea = null;
    target.mCardModelDesc = null;
    target.mCardModelJoinStatus = null;
    target.mCardModelCountTarget = null;
  }
}
