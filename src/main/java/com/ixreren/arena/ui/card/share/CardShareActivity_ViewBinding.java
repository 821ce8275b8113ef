/*
 * ButterKnife binding for CardShareActivity. The constructor finds nine views by id under the
 * given root (the window decor view by default) and stores them in the activity's fields. unbind
 * clears those fields and the target reference. Binding must happen after the layout is inflated,
 * or the required lookups fail.
 */
package com.ixreren.arena.ui.card.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class CardShareActivity_ViewBinding implements Unbinder {
  private CardShareActivity target;

  @UiThread
  public CardShareActivity_ViewBinding(CardShareActivity target) {
    // Uses the decor view as the search root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardShareActivity_ViewBinding(CardShareActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field description goes into that error message.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", SimpleDraweeView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mUserName'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textview2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textview3, "field 'textView3'", TextView.class);
    target.mCountContainer = Utils.findRequiredViewAsType(source, R.id.count_container, "field 'mCountContainer'", FrameLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", SimpleDraweeView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNote'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardShareActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mAvatar = null;
    target.mUserName = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.mCountContainer = null;
    target.mImage = null;
    target.mNote = null;
    target.mDate = null;
  }
}
