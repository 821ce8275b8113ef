/*
 * Binds the activity's title view and rank list to their layout ids, failing if either view is
 * missing or of the wrong type. unbind nulls both fields and refuses to run twice.
 */
package com.ixreren.arena.ui.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

public class CardRankListActivity_ViewBinding implements Unbinder {
  private CardRankListActivity target;

  @UiThread
  public CardRankListActivity_ViewBinding(CardRankListActivity target) {
    // Without an explicit source view, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardRankListActivity_ViewBinding(CardRankListActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCardRankList = Utils.findRequiredViewAsType(source, R.id.card_rank_list, "field 'mCardRankList'", HTRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardRankListActivity target = this.target;
    // Clearing target first makes any second unbind call throw here instead of writing to a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mCardRankList = null;
  }
}
