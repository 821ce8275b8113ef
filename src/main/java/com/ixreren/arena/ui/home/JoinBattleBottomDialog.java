/*
 * A bottom dialog with two ways to join a battle, scanning or browsing nearby, plus a close icon.
 * onAttach picks up the host as OnBattleBottomDialogFragmentListener, and the host receives the
 * first two choices through it. When the view is created, the close icon rotates, and then the
 * content area is shown and slid by its own height.
 */
package com.ixreren.arena.ui.home;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.bottomdialog.BaseBottomDialog;

public class JoinBattleBottomDialog extends BaseBottomDialog {

  @BindView(R.id.tv_scan)
  TextView mTvScan;
  @BindView(R.id.tv_browse_nearby)
  TextView mTvBrowseNearby;
  @BindView(R.id.area_content)
  View mAreaContent;
  @BindView(R.id.iv_close)
  ImageView mIvClose;
  /**
   * Set only when the attaching context implements the listener interface; otherwise it stays
   * null.
   */
  JoinBattleBottomDialog.OnBattleBottomDialogFragmentListener listener;
  @Override
  public void bindView(View view) {
    // ButterKnife.bind fills the @BindView fields and the @OnClick wiring from the inflated view
    // passed in.
    ButterKnife.bind(this, view);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.dialog_join_battle;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof JoinBattleBottomDialog.OnBattleBottomDialogFragmentListener) {
      listener = (JoinBattleBottomDialog.OnBattleBottomDialogFragmentListener) context;
    }
  }

  @OnClick({R.id.tv_scan, R.id.tv_browse_nearby, R.id.iv_close})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_scan:
        listener.onScanClick();
        break;
      case R.id.tv_browse_nearby:
        listener.onBrowseNearbyClick();
        break;
      case R.id.iv_close:
        // Closing is handled by the dialog itself rather than by the host; safeDismiss comes from
        // BaseBottomDialog.
        safeDismiss();
        break;
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The content area is made visible only in onAnimationEnd, so the reveal follows the 45-degree
    // rotation instead of running alongside it. translationYBy moves the area by its current
    // height, for example 300 px if the area is 300 px tall.
    mIvClose.animate().rotation(45).setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        mAreaContent.setVisibility(View.VISIBLE);
        mAreaContent.animate().translationYBy(mAreaContent.getHeight());
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    }).start();
  }

  public interface OnBattleBottomDialogFragmentListener {
    /**
     * 扫码点击
     */
    void onScanClick();

    /**
     * 查看附近
     */
    void onBrowseNearbyClick();
  }
}
