/*
 * Writes every message to the Android log under one tag, prefixed with the user id in brackets.
 * Until setUserId runs, the prefix reads "[null]".
 */
package unnamed;

import android.util.Log;

/**
 * Error and breadcrumb log. Messages carry the signed-in user's id once it is known.
 */
public final class ErrorLogger {

	private static final String TAG = "MWB";

	private static String userId;

	public static void setUserId(String id) {
		userId = id;
	}

	/**
	 * Breadcrumbs go out at info level and bare throwables at warning level. The tagged variant
	 * and both error variants use error level.
	 */
	public static void log(String message) {
		Log.i(TAG, "[" + userId + "] " + message);
	}

	public static void log(Throwable ex) {
		Log.w(TAG, "[" + userId + "]", ex);
	}

	public static void log(String tag, String name, Throwable ex) {
		Log.e(TAG, "[" + userId + "] " + tag + " " + name, ex);
	}

	public static void logError(Throwable ex) {
		Log.e(TAG, "[" + userId + "]", ex);
	}

	public static void logException(Throwable ex) {
		Log.e(TAG, "[" + userId + "]", ex);
	}

}
