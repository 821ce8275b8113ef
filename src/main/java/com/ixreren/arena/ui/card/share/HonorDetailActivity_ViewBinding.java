/*
 * Connects the activity's view fields to views found by id and later releases them through the
 * butterknife Unbinder interface. The constructor looks up every view under a source view and
 * assigns it to the matching field, failing if a required id is absent. unbind clears all of those
 * fields and the stored target, and is allowed to run only once.
 */
package com.ixreren.arena.ui.card.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;

public class HonorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private HonorDetailActivity target;

  @UiThread
  public HonorDetailActivity_ViewBinding(HonorDetailActivity target) {
    // With only the activity given, views are searched under its window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HonorDetailActivity_ViewBinding(HonorDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type, rather than leaving the field null.
    target.mFlag = Utils.findRequiredViewAsType(source, R.id.share_honor_flag, "field 'mFlag'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.share_honor_name, "field 'mName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.share_honor_description, "field 'mDescription'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.share_honor_avatar, "field 'mAvatar'", SimpleDraweeView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.share_honor_user_name, "field 'mUserName'", TextView.class);
    target.mTeamName = Utils.findRequiredViewAsType(source, R.id.share_honor_team_name, "field 'mTeamName'", TextView.class);
    target.mAreaHonorData = Utils.findRequiredViewAsType(source, R.id.area_honor_data, "field 'mAreaHonorData'", LinearLayout.class);
    target.mHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.share_honor_home_team_score, "field 'mHomeTeamScore'", TTFTextView.class);
    target.mGuestTeamScore = Utils.findRequiredViewAsType(source, R.id.share_honor_guest_team_score, "field 'mGuestTeamScore'", TTFTextView.class);
    target.mHomeTeamName = Utils.findRequiredViewAsType(source, R.id.share_honor_home_team_name, "field 'mHomeTeamName'", TextView.class);
    target.mGuestTeamName = Utils.findRequiredViewAsType(source, R.id.share_honor_guest_team_name, "field 'mGuestTeamName'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.share_honor_location, "field 'mLocation'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.share_honor_time, "field 'mTime'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_share_honor, "field 'mRoot'", ScrollView.class);
    target.errorView = Utils.findRequiredView(source, R.id.activity_share_honor_fl_message, "field 'errorView'");
    target.shareArea = Utils.findRequiredView(source, R.id.share_root, "field 'shareArea'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HonorDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be freed even though the activity object itself
    // is still alive.
    target.mFlag = null;
    target.mName = null;
    target.mDescription = null;
    target.mAvatar = null;
    target.mUserName = null;
    target.mTeamName = null;
    target.mAreaHonorData = null;
    target.mHomeTeamScore = null;
    target.mGuestTeamScore = null;
    target.mHomeTeamName = null;
    target.mGuestTeamName = null;
    target.mLocation = null;
    target.mTime = null;
    target.mRoot = null;
    target.errorView = null;
    target.shareArea = null;
  }
}
