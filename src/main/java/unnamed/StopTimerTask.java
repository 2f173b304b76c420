package unnamed;

import android.util.Log;

import java.util.TimerTask;

/**
 * Runs a second after the last activity stopped, unless another one started meanwhile: the app
 * has gone to the background.
 */
public final class StopTimerTask extends TimerTask {
    private ActivityTracker tracker;

    private StopTimerTask(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * The byte argument is ignored; it only reaches the private constructor.
     */
    public StopTimerTask(ActivityTracker tracker, byte unused) {
        this(tracker);
    }

    @Override
    public final void run() {
        tracker.inForeground = false;
        Log.i("ActivityTracker", "App in background");
    }
}
