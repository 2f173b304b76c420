/*
 * Numbers the user list types 1 to 11 and offers two arrays: a shared six-entry lookup table, and
 * a fresh array holding all eleven.
 */
package unnamed;

/**
 * User list types shown by UsersListActivity. 0 is no type.
 */
public final class AppConstants {

	public static final int LIKE_USERS = 1;
	public static final int WANT_USERS = 2;
	public static final int HAVE_USERS = 3;
	public static final int BACK_USERS = 4;
	public static final int BIRTHDAYS = 5;
	public static final int COMMENT_LIKE_USERS = 6;
	public static final int SEARCH = 7;
	public static final int FRIENDS = 8;
	public static final int SUBSCRIBERS = 9;
	public static final int SUBSCRIPTIONS = 10;
	public static final int REQUESTS = 11;

	/**
	 * Only the first six types are here. For example, TYPE extra 4 picks BIRTHDAYS, while SEARCH
	 * and later types cannot be chosen this way.
	 */
	private static final int[] listTypes = {LIKE_USERS, WANT_USERS, HAVE_USERS, BACK_USERS, BIRTHDAYS, COMMENT_LIKE_USERS};

	/**
	 * Indexed by the TYPE extra of UsersListActivity.
	 */
	public static int[] getListTypes() {
		// This returns the shared array itself, so writing into it changes the table for every
		// caller.
		return listTypes;
	}

	public static int[] values() {
		// A new array is built on each call, so callers may change it freely.
		return new int[] {LIKE_USERS, WANT_USERS, HAVE_USERS, BACK_USERS, BIRTHDAYS, COMMENT_LIKE_USERS, SEARCH, FRIENDS, SUBSCRIBERS, SUBSCRIPTIONS, REQUESTS};
	}

}
