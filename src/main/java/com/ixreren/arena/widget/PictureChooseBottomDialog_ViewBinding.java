/*
 * ButterKnife binding for the picture chooser. The constructor looks up the four buttons in the
 * inflated view, stores the custom button in the dialog's field and routes every button's clicks
 * to the dialog's single onClick. The four view references are kept only so unbind can detach
 * those listeners and release the dialog.
 */
package com.ixreren.arena.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class PictureChooseBottomDialog_ViewBinding implements Unbinder {
  private PictureChooseBottomDialog target;

  private View viewCustom;
  private View viewCamera;
  private View viewGallery;
  private View viewCancel;

  @UiThread
  public PictureChooseBottomDialog_ViewBinding(PictureChooseBottomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout. The description string names
    // the field and method that needed the view, so the error points at the binding that failed.
    view = Utils.findRequiredView(source, R.id.btn_custom, "field 'mBtnCustom' and method 'onClick'");
    target.mBtnCustom = Utils.castView(view, R.id.btn_custom, "field 'mBtnCustom'", TextView.class);
    viewCustom = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera, "method 'onClick'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gallery, "method 'onClick'");
    viewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureChooseBottomDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field and every listener ensures neither the views nor the listeners keep the
    // dialog reachable after unbinding.
    target.mBtnCustom = null;

    viewCustom.setOnClickListener(null);
    viewCustom = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewGallery.setOnClickListener(null);
    viewGallery = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
