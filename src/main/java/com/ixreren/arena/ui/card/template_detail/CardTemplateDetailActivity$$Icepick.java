/*
 * Saves and restores the activity's two @State fields, the card template and its id, in a Bundle.
 * Each field is stored under a key equal to its name, through a helper tied to this class's name.
 */
package com.ixreren.arena.ui.card.template_detail;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CardTemplateDetailActivity$$Icepick<T extends CardTemplateDetailActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("com.ixreren.arena.ui.card.template_detail.CardTemplateDetailActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means a fresh start, so the fields keep whatever they already hold.
    if (state == null) {
      return;
    }
    target.mCardTemplate = H.getParcelable(state, "mCardTemplate");
    target.templateId = H.getInt(state, "templateId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "mCardTemplate", target.mCardTemplate);
    H.putInt(state, "templateId", target.templateId);
  }
}
