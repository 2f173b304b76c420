package unnamed;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Bundles an {@link android.content.Intent} and a list of receiver entries.
 */
final class IntentReceiverBundle {
    /**
     * Stored as given, not copied, so later changes to the caller's list show here.
     */
    final Intent intent;
    final ArrayList<ReceiverEntry> receivers;

    IntentReceiverBundle(Intent intent, ArrayList<ReceiverEntry> receivers) {
        this.intent = intent;
        this.receivers = receivers;
    }
}
