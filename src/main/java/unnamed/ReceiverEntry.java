/*
 * Pairs a broadcast receiver with the intent filter it listens on, plus a flag for whether it is
 * registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * An entry specifying a broadcast receiver and an intent filter.
 */
final class ReceiverEntry {
    boolean registered;
    final IntentFilter filter;
    final BroadcastReceiver receiver;

    ReceiverEntry(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }

    @Override
    public final String toString() {
        // The builder starts at a capacity of 128 chars, enough for typical receiver and filter
        // text without growing.
        return new StringBuilder(128).append("Receiver{")
                .append(receiver).append(" filter=").append(filter)
                .append("}").toString();
    }
}
