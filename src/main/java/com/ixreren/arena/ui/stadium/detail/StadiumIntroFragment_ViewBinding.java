/*
 * Attaches the address, phone, support and intro text views and the FlowLayout of a stadium intro
 * screen to the matching StadiumIntroFragment fields, and later releases them. The constructor
 * resolves each view by id from source. unbind clears the stored target before nulling the five
 * fields, so it works once and throws on any repeat call.
 */
package com.ixreren.arena.ui.stadium.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.FlowLayout;

public class StadiumIntroFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind runs; its null state is what detects a second unbind.
   */
  private StadiumIntroFragment target;

  @UiThread
  public StadiumIntroFragment_ViewBinding(StadiumIntroFragment target, View source) {
    this.target = target;

    target.mAddrView = Utils.findRequiredViewAsType(source, R.id.addr, "field 'mAddrView'", TextView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneView'", TextView.class);
    target.mSupportView = Utils.findRequiredViewAsType(source, R.id.support, "field 'mSupportView'", TextView.class);
    target.mIntroView = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntroView'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StadiumIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddrView = null;
    target.mPhoneView = null;
    target.mSupportView = null;
    target.mIntroView = null;
    target.mFlowLayout = null;
  }
}
