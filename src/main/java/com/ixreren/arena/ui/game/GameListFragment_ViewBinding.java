/*
 * Adds a click handler on btn_want_live to the list fragment's bindings; the handler calls
 * showLiveHelp on the fragment. Unbind undoes this class's binding first and then the parent's.
 */
package com.ixreren.arena.ui.game;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.common.ListFragment_ViewBinding;

public class GameListFragment_ViewBinding extends ListFragment_ViewBinding {
  private GameListFragment target;

  private View wantLiveView;

  @UiThread
  public GameListFragment_ViewBinding(final GameListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_want_live, "method 'showLiveHelp'");
    wantLiveView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them after
    // the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showLiveHelp();
      }
    });
  }

  @Override
  public void unbind() {
    // This check runs before the parent's unbind, so a repeated call throws without touching the
    // parent bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    wantLiveView.setOnClickListener(null);
    wantLiveView = null;

    super.unbind();
  }
}
