package unnamed;

import android.util.Log;

/**
 * Debug log of requests and paging.
 */
public final class Logger {

	private static final String TAG = "MWB";

	public static void log(String message) {
		Log.d(TAG, message);
	}

}
