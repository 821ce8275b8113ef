package com.ixreren.arena.ui.stadium.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.HTDraweeView;

/**
 * Binds StadiumDetailActivity's annotated fields to views found under a root view. It wires the
 * back, share and favorite buttons to the activity's handler methods through debouncing click
 * listeners. The constructor fills the target's fields, and unbind nulls them and detaches the
 * listeners; unbind may run only once.
 */
public class StadiumDetailActivity_ViewBinding implements Unbinder {
  private StadiumDetailActivity target;

  private View favoriteBtnView;

  private View backView;

  private View btnShareView;

  @UiThread
  public StadiumDetailActivity_ViewBinding(StadiumDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StadiumDetailActivity_ViewBinding(final StadiumDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing or the view has the wrong type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.stadiumImg = Utils.findRequiredViewAsType(source, R.id.stadium_img, "field 'stadiumImg'", HTDraweeView.class);
    target.stadiumDetailName = Utils.findRequiredViewAsType(source, R.id.stadium_detail_name, "field 'stadiumDetailName'", TextView.class);
    // The favorite button is both a field and a click target, so it is found once, then cast and
    // stored.
    view = Utils.findRequiredView(source, R.id.favorite_btn, "field 'favoriteBtn' and method 'onFavoriteBtnClicked'");
    target.favoriteBtn = Utils.castView(view, R.id.favorite_btn, "field 'favoriteBtn'", ImageView.class);
    // The clickable views are kept so that unbind can remove their listeners.
    favoriteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavoriteBtnClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onBtnShareClicked'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StadiumDetailActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.stadiumImg = null;
    target.stadiumDetailName = null;
    target.favoriteBtn = null;
    target.titleText = null;
    target.tabLayout = null;
    target.appBarLayout = null;

    favoriteBtnView.setOnClickListener(null);
    favoriteBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
