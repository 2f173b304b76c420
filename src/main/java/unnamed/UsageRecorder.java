/*
 * Lazily creates one shared recorder and writes each event's constant name to the Android info log
 * under the UsageRecorder tag.
 */
package unnamed;

import android.util.Log;

/**
 * Logs each tracker call.
 */
public final class UsageRecorder {
    private static UsageRecorder instance;

    public static synchronized UsageRecorder getInstance() {
        if (instance == null)
            instance = new UsageRecorder();
        return instance;
    }

    public final void record(UsageEvent event) {
        Log.i("UsageRecorder", event.name());
    }
}
