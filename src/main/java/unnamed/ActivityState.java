package unnamed;

/**
 * Lifecycle states kept in BaseActivity.activityState.
 */
public final class ActivityState {

	public static final int Initial = 0;
	public static final int Resumed = 1;
	public static final int Paused = 2;

}
