/*
 * Links the btn_back view of BarCodeScannerActivity to its onClick method and undoes that link on
 * unbind. The one-argument constructor searches the activity's decor view.
 */
package com.ixreren.arena.tools.barcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class BarCodeScannerActivity_ViewBinding implements Unbinder {
  private BarCodeScannerActivity target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View backView;

  @UiThread
  public BarCodeScannerActivity_ViewBinding(BarCodeScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BarCodeScannerActivity_ViewBinding(final BarCodeScannerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn_back view.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
