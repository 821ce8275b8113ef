/*
 * Wires the views of the team edit screen into a TeamManageActivity, routes their clicks back to
 * it, and undoes all of this in unbind. The constructor looks up each view by id under a source
 * view and assigns it to a field on the activity. Five of those views also get a debounced click
 * listener, and they are kept here so that unbind can remove the listeners later. A binding can be
 * unbound only once.
 */
package com.ixreren.arena.ui.team.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.CountEditText;

public class TeamManageActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private TeamManageActivity target;

  /**
   * Clickable views are held here only so unbind can clear their listeners after the activity's
   * fields have been nulled.
   */
  private View viewBtnBack;

  private View viewQuitTeam;

  private View viewBtnDone;

  private View viewTeamLogo;

  private View viewTeamLocation;

  @UiThread
  public TeamManageActivity_ViewBinding(TeamManageActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamManageActivity_ViewBinding(final TeamManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying the quoted description when the id is missing
    // under source. castView does the same when the view is not of the named class.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    viewBtnBack = view;
    // The back button, quit text, logo area and done button all call the same target.onClick with
    // the clicked view, so the activity must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound without a listener are only assigned; the activity reads or updates them itself.
    target.mTvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mTvPageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quit_team, "field 'mTvQuitTeam' and method 'onClick'");
    target.mTvQuitTeam = Utils.castView(view, R.id.tv_quit_team, "field 'mTvQuitTeam'", TextView.class);
    viewQuitTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.area_team_logo, "field 'mAreaTeamLogo' and method 'onClick'");
    target.mAreaTeamLogo = Utils.castView(view, R.id.area_team_logo, "field 'mAreaTeamLogo'", RelativeLayout.class);
    viewTeamLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'mTvTeamName'", EditText.class);
    target.mAreaTeamName = Utils.findRequiredViewAsType(source, R.id.area_team_name, "field 'mAreaTeamName'", LinearLayout.class);
    target.mTvTeamNickname = Utils.findRequiredViewAsType(source, R.id.tv_team_nickname, "field 'mTvTeamNickname'", EditText.class);
    target.mAreaTeamNickname = Utils.findRequiredViewAsType(source, R.id.area_team_nickname, "field 'mAreaTeamNickname'", LinearLayout.class);
    target.mTvTeamLocation = Utils.findRequiredViewAsType(source, R.id.tv_team_location, "field 'mTvTeamLocation'", TextView.class);
    // Unlike the other clickable views, the location area calls changeTeamLocation, which receives
    // no view argument.
    view = Utils.findRequiredView(source, R.id.area_team_location, "field 'mAreaTeamLocation' and method 'changeTeamLocation'");
    target.mAreaTeamLocation = Utils.castView(view, R.id.area_team_location, "field 'mAreaTeamLocation'", LinearLayout.class);
    viewTeamLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTeamLocation();
      }
    });
    target.mTvTeamSportType = Utils.findRequiredViewAsType(source, R.id.tv_team_sport_type, "field 'mTvTeamSportType'", TextView.class);
    // CountEditText is a project widget, so the layout must declare that exact class at this id or
    // the cast fails.
    target.mEditTeamIntroduce = Utils.findRequiredViewAsType(source, R.id.edit_team_introduce, "field 'mEditTeamIntroduce'", CountEditText.class);
    target.mAreaTeamIntroduce = Utils.findRequiredViewAsType(source, R.id.area_team_introduce, "field 'mAreaTeamIntroduce'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onClick'");
    target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", Button.class);
    viewBtnDone = view;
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
    TeamManageActivity target = this.target;
    // The null target acts as the bound flag: the first call clears it, and any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a retry after a failure part way through still reports the
    // bindings as cleared.
    this.target = null;

    // Leaves every bound field on the activity null, so activity code that runs after unbind must
    // not touch these views.
    target.mBtnBack = null;
    target.mTvPageTitle = null;
    target.mTvQuitTeam = null;
    target.mIvArrow = null;
    target.mIvLogo = null;
    target.mAreaTeamLogo = null;
    target.mTvTeamName = null;
    target.mAreaTeamName = null;
    target.mTvTeamNickname = null;
    target.mAreaTeamNickname = null;
    target.mTvTeamLocation = null;
    target.mAreaTeamLocation = null;
    target.mTvTeamSportType = null;
    target.mEditTeamIntroduce = null;
    target.mAreaTeamIntroduce = null;
    target.mBtnDone = null;

    // Listeners are removed through the kept views because the activity's fields above no longer
    // point at them.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewQuitTeam.setOnClickListener(null);
    viewQuitTeam = null;
    viewTeamLogo.setOnClickListener(null);
    viewTeamLogo = null;
    viewTeamLocation.setOnClickListener(null);
    viewTeamLocation = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
