package com.ixreren.arena.ui.game.paster.fragment;

/**
 * Lets the owner veto the automatic close of a paster fragment.
 */
public interface PasterAutoCloseChecker {

	/**
	 * After 6s, if the returned value is true while PasterFragment will be auto closed
	 */
	boolean shouldAutoClose(PasterFragment fragment);
}
