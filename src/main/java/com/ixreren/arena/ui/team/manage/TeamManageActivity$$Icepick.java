/*
 * Saves and restores the activity's six @State fields into a Bundle, each under its own field
 * name, with a key prefix held by the shared Injector.Helper. save writes its entries after the
 * superclass's entries, and restore reads them before delegating to super. Both directions must
 * therefore list the same keys with the same types.
 */
package com.ixreren.arena.ui.team.manage;

import android.os.Bundle;

import com.ixreren.arena.data.model.City;
import com.ixreren.arena.data.model.District;
import com.ixreren.arena.data.model.Province;
import com.ixreren.arena.data.model.Team;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class TeamManageActivity$$Icepick<T extends TeamManageActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H =
      new Injector.Helper("com.ixreren.arena.ui.team.manage.TeamManageActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle, as on a first launch, leaves every field at its current value.
    if (state == null) return;
    target.actionMode = H.getInt(state, "actionMode");
    // Parcelables come back untyped and are cast to the field's model class.
    target.team = (Team) H.getParcelable(state, "team");
    target.selectedLocalLogo = H.getString(state, "selectedLocalLogo");
    target.mCurrentProvince = (Province) H.getParcelable(state, "mCurrentProvince");
    target.mCurrentCity = (City) H.getParcelable(state, "mCurrentCity");
    target.mCurrentDistrict = (District) H.getParcelable(state, "mCurrentDistrict");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "actionMode", target.actionMode);
    H.putParcelable(state, "team", target.team);
    H.putString(state, "selectedLocalLogo", target.selectedLocalLogo);
    H.putParcelable(state, "mCurrentProvince", target.mCurrentProvince);
    H.putParcelable(state, "mCurrentCity", target.mCurrentCity);
    H.putParcelable(state, "mCurrentDistrict", target.mCurrentDistrict);
  }
}
