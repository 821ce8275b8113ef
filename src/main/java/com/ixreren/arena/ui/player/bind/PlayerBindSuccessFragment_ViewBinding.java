/*
 * Connects PlayerBindSuccessFragment to its layout. It fills the header text field and sends
 * clicks on the call-friend view to onClick(). unbind clears the field and the listener, and
 * throws if it was already called.
 */
package com.ixreren.arena.ui.player.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class PlayerBindSuccessFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private PlayerBindSuccessFragment target;

  /**
   * Kept only to detach the listener later; the fragment has no field for this view.
   */
  private View viewCallFriend;

  @UiThread
  public PlayerBindSuccessFragment_ViewBinding(final PlayerBindSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    // Uses the platform id android.R.id.text1, as the bind form does.
    target.mText1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mText1'", TextView.class);
    // The description names only the method, because this view is bound for clicks and not to a
    // field.
    view = Utils.findRequiredView(source, R.id.bind_success_call_friend, "method 'onClick'");
    viewCallFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click is forwarded without its view, since onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerBindSuccessFragment target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;

    // Detaching the listener releases the reference to the fragment held by the anonymous class.
    viewCallFriend.setOnClickListener(null);
    viewCallFriend = null;
  }
}
