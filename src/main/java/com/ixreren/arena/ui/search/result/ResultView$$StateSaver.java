/*
 * Saves and restores ResultView's mSearchMode byte in the instance-state Bundle through the
 * Android-State library, so the selected result tab survives when the fragment is recreated.
 */
package com.ixreren.arena.ui.search.result;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ResultView$$StateSaver<T extends ResultView> extends Injector.Object<T> {
    private static final String PKG_NAME = "com.ixreren.arena.ui.search.result.ResultView$$StateSaver";
    /**
     * Empty because no custom bundler is needed for a plain byte field.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper(PKG_NAME, BUNDLERS);

    @Override
    public void save(T target, Bundle outState) {
        // The key string must be the same in save and restore.
        HELPER.putByte(outState, "mSearchMode", target.mSearchMode);
    }

    @Override
    public void restore(T target, Bundle savedInstanceState) {
        // Restores the saved value into the @State field.
        target.mSearchMode = HELPER.getByte(savedInstanceState, "mSearchMode");
    }
}
