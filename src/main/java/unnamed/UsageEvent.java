package unnamed;

/**
 * Tracker calls that UsageRecorder counts.
 */
public enum UsageEvent {
    EASY_TRACKER_ACTIVITY_START,
    EASY_TRACKER_ACTIVITY_STOP
}
