/*
 * Connects GameDataFragment's annotated view fields to the views of an inflated layout and
 * disconnects them again. The constructor takes the fragment and the root view, finds each id
 * under that root, checks its type and assigns it straight into the fragment's field. unbind sets
 * every one of those fields back to null and drops the fragment reference. Both methods cover the
 * same set of fields, and unbind may run only once per binding.
 */
package com.ixreren.arena.ui.card.share.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.FontWidthTextView;
import com.ixreren.arena.widget.TTFTextView;

/**
 * Implementing Unbinder lets its holder release all these views with a single unbind call, without
 * knowing the individual fields.
 */
public class GameDataFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private GameDataFragment target;

  /**
   * Runs on the main thread because it reads views; source is the root of the fragment's layout,
   * and every lookup searches below it.
   */
  @UiThread
  public GameDataFragment_ViewBinding(GameDataFragment target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class. A missing id or a
    // view of another type throws, and the quoted field name appears in that message. Lookups run
    // in order, so a failure leaves this field and all later ones unset.
    target.mSharePersonDataAvatar = Utils.findRequiredViewAsType(source, R.id.share_person_data_avatar, "field 'mSharePersonDataAvatar'", SimpleDraweeView.class);
    target.mSharePersonDataUserName = Utils.findRequiredViewAsType(source, R.id.share_person_data_user_name, "field 'mSharePersonDataUserName'", TextView.class);
    target.mSharePersonDataEfficiency = Utils.findRequiredViewAsType(source, R.id.share_person_data_efficiency, "field 'mSharePersonDataEfficiency'", TextView.class);
    target.mSharePersonDataTeamName = Utils.findRequiredViewAsType(source, R.id.share_person_data_team_name, "field 'mSharePersonDataTeamName'", FontWidthTextView.class);
    target.mSharePersonDataPlayerNumber = Utils.findRequiredViewAsType(source, R.id.share_person_data_player_number, "field 'mSharePersonDataPlayerNumber'", TextView.class);
    target.mSharePersonDataHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.share_person_data_home_team_score, "field 'mSharePersonDataHomeTeamScore'", TTFTextView.class);
    target.mSharePersonDataGuestTeamScore = Utils.findRequiredViewAsType(source, R.id.share_person_data_guest_team_score, "field 'mSharePersonDataGuestTeamScore'", TTFTextView.class);
    target.mSharePersonDataHomeTeamName = Utils.findRequiredViewAsType(source, R.id.share_person_data_home_team_name, "field 'mSharePersonDataHomeTeamName'", TextView.class);
    target.mSharePersonDataGuestTeamName = Utils.findRequiredViewAsType(source, R.id.share_person_data_guest_team_name, "field 'mSharePersonDataGuestTeamName'", TextView.class);
    target.mAreaPersonDataGameData = Utils.findRequiredViewAsType(source, R.id.area_person_data_game_data, "field 'mAreaPersonDataGameData'", RelativeLayout.class);
    target.mSharePersonDataLocation = Utils.findRequiredViewAsType(source, R.id.share_person_data_location, "field 'mSharePersonDataLocation'", TextView.class);
    target.mSharePersonDataTime = Utils.findRequiredViewAsType(source, R.id.share_person_data_time, "field 'mSharePersonDataTime'", TextView.class);
    // Value cells are bound as TTFTextView and labels as plain TextView; changing a widget type in
    // the layout needs the same change in the field's type and in this call.
    target.mDataValue1 = Utils.findRequiredViewAsType(source, R.id.data_value_1, "field 'mDataValue1'", TTFTextView.class);
    target.mDataKey1 = Utils.findRequiredViewAsType(source, R.id.data_key_1, "field 'mDataKey1'", TextView.class);
    target.mDataValue2 = Utils.findRequiredViewAsType(source, R.id.data_value_2, "field 'mDataValue2'", TTFTextView.class);
    target.mDataKey2 = Utils.findRequiredViewAsType(source, R.id.data_key_2, "field 'mDataKey2'", TextView.class);
    target.mDataValue3 = Utils.findRequiredViewAsType(source, R.id.data_value_3, "field 'mDataValue3'", TTFTextView.class);
    target.mDataKey3 = Utils.findRequiredViewAsType(source, R.id.data_key_3, "field 'mDataKey3'", TextView.class);
    target.mDataValue4 = Utils.findRequiredViewAsType(source, R.id.data_value_4, "field 'mDataValue4'", TTFTextView.class);
    target.mDataKey4 = Utils.findRequiredViewAsType(source, R.id.data_key_4, "field 'mDataKey4'", TextView.class);
    target.mDataValue5 = Utils.findRequiredViewAsType(source, R.id.data_value_5, "field 'mDataValue5'", TTFTextView.class);
    target.mDataKey5 = Utils.findRequiredViewAsType(source, R.id.data_key_5, "field 'mDataKey5'", TextView.class);
    target.mDataValue6 = Utils.findRequiredViewAsType(source, R.id.data_value_6, "field 'mDataValue6'", TTFTextView.class);
    target.mDataKey6 = Utils.findRequiredViewAsType(source, R.id.data_key_6, "field 'mDataKey6'", TextView.class);
    // The starter tag is bound on its own, separately from the cell 6 pair.
    target.mTvStarter = Utils.findRequiredViewAsType(source, R.id.tv_starter, "field 'mTvStarter'", TextView.class);
    target.mDataValue7 = Utils.findRequiredViewAsType(source, R.id.data_value_7, "field 'mDataValue7'", TTFTextView.class);
    target.mDataKey7 = Utils.findRequiredViewAsType(source, R.id.data_key_7, "field 'mDataKey7'", TextView.class);
    // Cells follow the fragment's declaration order, with 9, 11 and 13 before 8, 10 and 12. Each
    // lookup is independent, so the order only affects which absent view is reported first.
    target.mDataValue9 = Utils.findRequiredViewAsType(source, R.id.data_value_9, "field 'mDataValue9'", TTFTextView.class);
    target.mDataKey9 = Utils.findRequiredViewAsType(source, R.id.data_key_9, "field 'mDataKey9'", TextView.class);
    target.mDataValue11 = Utils.findRequiredViewAsType(source, R.id.data_value_11, "field 'mDataValue11'", TTFTextView.class);
    target.mDataKey11 = Utils.findRequiredViewAsType(source, R.id.data_key_11, "field 'mDataKey11'", TextView.class);
    target.mDataValue13 = Utils.findRequiredViewAsType(source, R.id.data_value_13, "field 'mDataValue13'", TTFTextView.class);
    target.mDataKey13 = Utils.findRequiredViewAsType(source, R.id.data_key_13, "field 'mDataKey13'", TextView.class);
    target.mDataValue8 = Utils.findRequiredViewAsType(source, R.id.data_value_8, "field 'mDataValue8'", TTFTextView.class);
    target.mDataKey8 = Utils.findRequiredViewAsType(source, R.id.data_key_8, "field 'mDataKey8'", TextView.class);
    target.mDataValue10 = Utils.findRequiredViewAsType(source, R.id.data_value_10, "field 'mDataValue10'", TTFTextView.class);
    target.mDataKey10 = Utils.findRequiredViewAsType(source, R.id.data_key_10, "field 'mDataKey10'", TextView.class);
    target.mDataValue12 = Utils.findRequiredViewAsType(source, R.id.data_value_12, "field 'mDataValue12'", TTFTextView.class);
    target.mDataKey12 = Utils.findRequiredViewAsType(source, R.id.data_key_12, "field 'mDataKey12'", TextView.class);
    target.mDataValue14 = Utils.findRequiredViewAsType(source, R.id.data_value_14, "field 'mDataValue14'", TTFTextView.class);
    target.mDataKey14 = Utils.findRequiredViewAsType(source, R.id.data_key_14, "field 'mDataKey14'", TextView.class);
    // The rank label, flag and score close the list; a new annotated field needs a line here and a
    // matching null in unbind.
    target.mLabelRankScore = Utils.findRequiredViewAsType(source, R.id.label_rank_score, "field 'mLabelRankScore'", TextView.class);
    target.mSharePersonDataRankFlag = Utils.findRequiredViewAsType(source, R.id.share_person_data_rank_flag, "field 'mSharePersonDataRankFlag'", SimpleDraweeView.class);
    target.mTvRankScore = Utils.findRequiredViewAsType(source, R.id.tv_rank_score, "field 'mTvRankScore'", TTFTextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before being cleared, so the nulling below still has the
    // fragment to work on.
    GameDataFragment target = this.target;
    // A second call finds target null and throws IllegalStateException rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer keeps the fragment reachable, and so any
    // repeat call fails at the check above.
    this.target = null;

    // Nulling each field lets the old views be released once the fragment's view is gone; any use
    // of these fields after unbind meets null until a new binding assigns them.
    target.mSharePersonDataAvatar = null;
    target.mSharePersonDataUserName = null;
    target.mSharePersonDataEfficiency = null;
    target.mSharePersonDataTeamName = null;
    target.mSharePersonDataPlayerNumber = null;
    target.mSharePersonDataHomeTeamScore = null;
    target.mSharePersonDataGuestTeamScore = null;
    target.mSharePersonDataHomeTeamName = null;
    target.mSharePersonDataGuestTeamName = null;
    target.mAreaPersonDataGameData = null;
    target.mSharePersonDataLocation = null;
    target.mSharePersonDataTime = null;
    // The grid cells are cleared in the same order in which the constructor assigned them.
    target.mDataValue1 = null;
    target.mDataKey1 = null;
    target.mDataValue2 = null;
    target.mDataKey2 = null;
    target.mDataValue3 = null;
    target.mDataKey3 = null;
    target.mDataValue4 = null;
    target.mDataKey4 = null;
    target.mDataValue5 = null;
    target.mDataKey5 = null;
    target.mDataValue6 = null;
    target.mDataKey6 = null;
    target.mTvStarter = null;
    target.mDataValue7 = null;
    target.mDataKey7 = null;
    target.mDataValue9 = null;
    target.mDataKey9 = null;
    target.mDataValue11 = null;
    target.mDataKey11 = null;
    target.mDataValue13 = null;
    target.mDataKey13 = null;
    target.mDataValue8 = null;
    target.mDataKey8 = null;
    target.mDataValue10 = null;
    target.mDataKey10 = null;
    target.mDataValue12 = null;
    target.mDataKey12 = null;
    target.mDataValue14 = null;
    target.mDataKey14 = null;
    // The list mirrors the constructor field for field; a field assigned there but not cleared
    // here would keep its old view reachable through the fragment.
    target.mLabelRankScore = null;
    target.mSharePersonDataRankFlag = null;
    target.mTvRankScore = null;
  }
}
