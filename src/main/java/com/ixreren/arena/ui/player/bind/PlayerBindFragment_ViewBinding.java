/*
 * Connects PlayerBindFragment to its layout. It finds six required views, stores them in the
 * fragment's fields, and routes clicks on both buttons to the fragment's single onClick(View).
 * That method tells the buttons apart by view id. unbind nulls the fields and detaches the
 * listeners, and a second call throws.
 */
package com.ixreren.arena.ui.player.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class PlayerBindFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs; that is how a repeated unbind is detected.
   */
  private PlayerBindFragment target;

  /**
   * Kept so unbind can remove this button's listener.
   */
  private View viewBtnGetVerificationCode;

  private View viewBtnBind;

  @UiThread
  public PlayerBindFragment_ViewBinding(final PlayerBindFragment target, View source) {
    this.target = target;

    View view;
    // The header text uses the platform id android.R.id.text1 rather than an app id.
    target.mText1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mText1'", TextView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    // One lookup serves both the field and the click handler, so a missing or wrongly typed view
    // fails here with a message naming both.
    view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'mBtnGetVerificationCode' and method 'onClick'");
    target.mBtnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'mBtnGetVerificationCode'", TextView.class);
    viewBtnGetVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, which lets onClick switch on its id.
        target.onClick(v);
      }
    });
    target.mEditPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mEditPhoneNumber'", EditText.class);
    target.mEditVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_verification_code, "field 'mEditVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onClick'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", Button.class);
    viewBtnBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons go to the same onClick; the switch there picks bind or code request.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerBindFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mEditName = null;
    target.mBtnGetVerificationCode = null;
    target.mEditPhoneNumber = null;
    target.mEditVerificationCode = null;
    target.mBtnBind = null;

    // Listeners are detached before the view references are dropped.
    viewBtnGetVerificationCode.setOnClickListener(null);
    viewBtnGetVerificationCode = null;
    viewBtnBind.setOnClickListener(null);
    viewBtnBind = null;
  }
}
