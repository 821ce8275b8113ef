/*
 * Callback invoked with the fragment that has just been closed.
 */
package com.ixreren.arena.ui.game.paster.fragment;

import android.support.v4.app.Fragment;

public interface FragmentCloseListener {

	void onFragmentClosed(Fragment fragment);
}
