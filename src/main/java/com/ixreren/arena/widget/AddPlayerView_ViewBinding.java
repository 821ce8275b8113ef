/*
 * Binds AddPlayerView's views by id and routes their clicks to its onClick. The constructor looks
 * up each required view in source, casts it and assigns it to the target's field. Both delete
 * views get a DebouncingOnClickListener, which ignores rapid repeated clicks. unbind nulls the
 * fields and listeners, and throws IllegalStateException when called a second time.
 */
package com.ixreren.arena.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class AddPlayerView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  private AddPlayerView target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View ivDeleteView;
  private View btnDeleteView;

  @UiThread
  public AddPlayerView_ViewBinding(AddPlayerView target) {
    this(target, target);
  }

  @UiThread
  public AddPlayerView_ViewBinding(final AddPlayerView target, View source) {
    this.target = target;

    View view;
    // The description names the field and method in the exception findRequiredView throws when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlayerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDelete = null;
    target.mBtnDelete = null;
    target.mEtPhone = null;
    target.mEtUserName = null;
    target.mIvLoading = null;

    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
