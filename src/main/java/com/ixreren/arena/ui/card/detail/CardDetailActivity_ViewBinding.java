/*
 * Wires the card detail activity's views: the constructors look up nine views by id under a root
 * view and store them in the activity's fields, and unbind sets those fields back to null. Each
 * binding keeps a reference to the activity until unbind, which may run only once.
 */
package com.ixreren.arena.ui.card.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class CardDetailActivity_ViewBinding implements Unbinder {
  private CardDetailActivity target;

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time instead of at first use.
    target.mBtnCardJoin = Utils.findRequiredViewAsType(source, R.id.btn_card_join, "field 'mBtnCardJoin'", TextView.class);
    target.mImgCardMarked = Utils.findRequiredViewAsType(source, R.id.img_card_marked, "field 'mImgCardMarked'", ImageView.class);
    target.mTextCardStatus = Utils.findRequiredViewAsType(source, R.id.text_card_status, "field 'mTextCardStatus'", TextView.class);
    target.mAreaCardDetailHead = Utils.findRequiredViewAsType(source, R.id.area_card_detail_head, "field 'mAreaCardDetailHead'", RelativeLayout.class);
    target.mTvCardPersonCountTotal = Utils.findRequiredViewAsType(source, R.id.tv_card_person_count_total, "field 'mTvCardPersonCountTotal'", TextView.class);
    target.mTvCardPersonCountToday = Utils.findRequiredViewAsType(source, R.id.tv_card_person_count_today, "field 'mTvCardPersonCountToday'", TextView.class);
    target.mAreaLatestCardRecord = Utils.findRequiredViewAsType(source, R.id.area_latest_card_record, "field 'mAreaLatestCardRecord'", FrameLayout.class);
    target.mAreaCardRank = Utils.findRequiredViewAsType(source, R.id.area_card_rank, "field 'mAreaCardRank'", FrameLayout.class);
    target.statusForCountView = Utils.findRequiredViewAsType(source, R.id.status_for_count, "field 'statusForCountView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target and every bound field releases the views, so the binding no longer holds the
    // activity's views once unbind has run.
    this.target = null;

    target.mBtnCardJoin = null;
    target.mImgCardMarked = null;
    target.mTextCardStatus = null;
    target.mAreaCardDetailHead = null;
    target.mTvCardPersonCountTotal = null;
    target.mTvCardPersonCountToday = null;
    target.mAreaLatestCardRecord = null;
    target.mAreaCardRank = null;
    target.statusForCountView = null;
  }
}
