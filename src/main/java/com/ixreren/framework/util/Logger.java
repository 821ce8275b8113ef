/*
 * Forwards messages to android.util.Log at info, debug, warn or error level.
 */
package com.ixreren.framework.util;

import android.util.Log;

/**
 *  Static wrapper around {@link android.util.Log} with a default tag.
 */
public class Logger {
	
	private static String defaultTag = "ArenaGame";

	public static void info(String msg) {
		info(defaultTag, msg);
	}
	
	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String msg) {
		debug(defaultTag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
	
	/**
	 * Unlike the other levels, warn has no tag overload and always uses defaultTag.
	 */
	public static void warn(String msg) {
		Log.w(defaultTag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

}
