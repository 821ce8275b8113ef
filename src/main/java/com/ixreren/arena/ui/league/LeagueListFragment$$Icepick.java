/*
 * Saves and restores the fragment's filterCity field in the instance-state Bundle. save() writes
 * it under the "filterCity" key after the parent's fields, and restore() reads it back before
 * delegating, skipping everything when the Bundle is null.
 */
package com.ixreren.arena.ui.league;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class LeagueListFragment$$Icepick<T extends LeagueListFragment>
        extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper helper
            = new Injector.Helper("com.ixreren.arena.ui.league.LeagueListFragment$$Icepick.", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // A null Bundle means there is nothing saved, so neither this field nor the parent's
        // fields are restored.
        if (state == null) {
            return;
        }
        target.filterCity = helper.getParcelable(state, "filterCity");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        helper.putParcelable(state, "filterCity", target.filterCity);
    }
}
