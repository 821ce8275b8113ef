/*
 * Looks up the activity's views from a root view, assigns them to fields of GameActivity, and
 * routes four clicks (back, favorite, share, bind) to the activity's methods. Each lookup throws
 * an exception naming the field if the id is absent or the view has the wrong type, so the layout
 * must contain every id. unbind reverses this: it nulls the fields and detaches the listeners
 * through the four stored view references, and it may be called only once.
 */
package com.ixreren.arena.ui.game.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.NoScrollViewPager;
import com.ixreren.framework.widget.dragtoplayout.DragTopLayout;

public class GameActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private GameActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View backButtonView;

  private View favoriteButtonView;

  private View shareButtonView;

  private View bindButtonView;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameActivity_ViewBinding(final GameActivity target, View source) {
    this.target = target;

    View view;
    target.mLiveContainer = Utils.findRequiredViewAsType(source, R.id.game_live_container, "field 'mLiveContainer'", RelativeLayout.class);
    target.dragHeadView = Utils.findRequiredViewAsType(source, R.id.game_drag_head, "field 'dragHeadView'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.dragBodyView = Utils.findRequiredViewAsType(source, R.id.game_drag_body, "field 'dragBodyView'", LinearLayout.class);
    target.dragLayout = Utils.findRequiredViewAsType(source, R.id.game_drag, "field 'dragLayout'", DragTopLayout.class);
    // Looked up untyped first so the same view can be cast into the field and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBackClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    backButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onBackClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'mBtnFavorite' and method 'handleFavorite'");
    target.mBtnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'mBtnFavorite'", ImageView.class);
    favoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'shareGame'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", ImageView.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareGame();
      }
    });
    target.mAreaTitle = Utils.findRequiredViewAsType(source, R.id.area_title, "field 'mAreaTitle'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The bind entry opens the player list; it is bound the same way as the other buttons but is a
    // LinearLayout, not an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'openGamePlayerList'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", LinearLayout.class);
    bindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openGamePlayerList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.target;
    // A second call fails here instead of dereferencing the view fields that were already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above catches any later call.
    this.target = null;

    target.mLiveContainer = null;
    target.dragHeadView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.dragBodyView = null;
    target.dragLayout = null;
    target.mBtnBack = null;
    target.mBtnFavorite = null;
    target.mBtnShare = null;
    target.mAreaTitle = null;
    target.mToolbar = null;
    target.mBtnBind = null;

    // Detaching the listeners drops the anonymous listeners' reference to the activity through
    // target.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    favoriteButtonView.setOnClickListener(null);
    favoriteButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
  }
}
