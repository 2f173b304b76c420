package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Tracks whether the app is in the foreground by counting its started activities (BaseActivity
 * does the stop side), and logs the analytics values set on it. There is no analytics server.
 */
public final class ActivityTracker {
    private static final String TAG = "ActivityTracker";
    private static ActivityTracker instance;

    public int activityCount;
    public long lastStopTime;
    public Clock clock = new Clock();
    public TimerTask timerTask;
    public Timer timer;
    /**
     * Cleared by StopTimerTask when no activity started within a second of the last stop.
     */
    boolean inForeground;

    public static synchronized ActivityTracker getInstance(Context context) {
        if (instance == null)
            instance = new ActivityTracker();
        return instance;
    }

    public final void activityStart(Activity activity) {
        UsageRecorder.getInstance().record(UsageEvent.EASY_TRACKER_ACTIVITY_START);
        clearTimer();
        if (!inForeground)
            Log.i(TAG, "App in foreground");
        inForeground = true;
        activityCount++;
        Log.i(TAG, "Activity started: " + activity.getClass().getSimpleName());
    }

    public final synchronized void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void set(String key, String value) {
        Log.i(TAG, "Set " + key + " = " + value);
    }

    public static class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }
}
