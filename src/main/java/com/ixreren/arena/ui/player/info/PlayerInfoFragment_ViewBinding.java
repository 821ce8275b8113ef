/*
 * Connects PlayerInfoFragment's annotated fields and its quitTeam click handler to the views of an
 * inflated layout, and undoes this in unbind. The constructor must run before the fragment uses
 * those fields, and unbind may run only once.
 */
package com.ixreren.arena.ui.player.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.KeyImeEditText;

public class PlayerInfoFragment_ViewBinding implements Unbinder {
  private PlayerInfoFragment target;

  private View quitButtonView;

  @UiThread
  public PlayerInfoFragment_ViewBinding(final PlayerInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws instead of leaving
    // the field null.
    target.mTvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'mTvPlayerName'", KeyImeEditText.class);
    target.mTvPlayerNumber = Utils.findRequiredViewAsType(source, R.id.tv_player_number, "field 'mTvPlayerNumber'", KeyImeEditText.class);
    target.mTvPlayerTeamName = Utils.findRequiredViewAsType(source, R.id.tv_player_team_name, "field 'mTvPlayerTeamName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_quit, "field 'mBtnQuit' and method 'quitTeam'");
    target.mBtnQuit = Utils.castView(view, R.id.btn_quit, "field 'mBtnQuit'", TextView.class);
    // Kept so that unbind can detach the click listener.
    quitButtonView = view;
    // The debouncing listener ignores a tap that comes right after another, so a quick double tap
    // does not call quitTeam twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.quitTeam();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerInfoFragment target = this.target;
    // Because target is cleared first, a second call fails here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlayerName = null;
    target.mTvPlayerNumber = null;
    target.mTvPlayerTeamName = null;
    target.mBtnQuit = null;

    quitButtonView.setOnClickListener(null);
    quitButtonView = null;
  }
}
