/*
 * Connects TeamMemberListFragment to its inflated layout. The constructor looks up rv_list and
 * btn_invite, stores them in the fragment's fields and routes invite clicks to invitePlayer
 * through a debouncing listener; unbind reverses this once.
 */
package com.ixreren.arena.ui.team.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class TeamMemberListFragment_ViewBinding implements Unbinder {
  private TeamMemberListFragment target;

  private View inviteView;

  @UiThread
  public TeamMemberListFragment_ViewBinding(final TeamMemberListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    // The invite view is also kept here so that unbind can remove its listener after the
    // fragment's field is cleared.
    view = Utils.findRequiredView(source, R.id.btn_invite, "field 'mBtnInvite' and method 'invitePlayer'");
    target.mBtnInvite = Utils.castView(view, R.id.btn_invite, "field 'mBtnInvite'", LinearLayout.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invitePlayer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberListFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnInvite = null;

    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
