package unnamed;

import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * Counts, in memory, how often each tracker call was made, and logs each one.
 */
public final class UsageRecorder {
    private static UsageRecorder instance;

    final Map<UsageEvent, Integer> counts = new EnumMap<UsageEvent, Integer>(UsageEvent.class);

    public static synchronized UsageRecorder getInstance() {
        if (instance == null)
            instance = new UsageRecorder();
        return instance;
    }

    public final synchronized void record(UsageEvent event) {
        Integer count = counts.get(event);
        counts.put(event, count == null ? 1 : count + 1);
        Log.i("UsageRecorder", event.name());
    }
}
