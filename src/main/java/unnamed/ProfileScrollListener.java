/*
 * Drives page-by-page loading for the profile list. Each scroll callback records the new end
 * position, and when the last item is in view it asks the activity, through sendMessage, for the
 * next page of whichever list the main tab and sub-tab select. Each request carries the stored
 * page plus one and the profile user id, and wish requests also carry the first wish's id and a
 * cursor. A list stops paging once its has-more flag is false. Scroll-state changes set or clear
 * the activity's should-scroll flag.
 */
package unnamed;

import android.widget.AbsListView;

import com.valvaren.mwb.activities.ProfileActivity;

public final class ProfileScrollListener implements AbsListView.OnScrollListener {
	private ProfileActivity activity;

	public ProfileScrollListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Repeat callbacks with an unchanged end position are dropped, so one arrival at the
		// bottom sends one request; e.g. 10 + 8 = 18 is stored, and a later 10 + 8 returns here.
		if (firstVisibleItem + visibleItemCount == ProfileActivity.getLastVisiblePosition(activity)) {
			return;
		}
		// Stored before the end-of-list test, so the guard above also applies to positions that
		// load nothing.
		ProfileActivity.setLastVisiblePosition(activity, firstVisibleItem + visibleItemCount);

		// load the next page once the end of the list is reached
		if (totalItemCount > 1 && firstVisibleItem + visibleItemCount == totalItemCount) {
			// Main tab 1 holds wishes: sub-tab 1 pages the want list, any other sub-tab pages the
			// have list.
			if (ProfileActivity.getMainTab(activity) == 1) {
				if (ProfileActivity.getWishSubTab(activity) == 1) {
					if (ProfileActivity.isWantHasMore(activity)) {
						// Arguments: next page number, profile user id, id of the first loaded
						// wish or null when the list is empty, then the saved cursor.
						activity.sendMessage(ServiceAction.GetWantWishes, new Object[] {
								ProfileActivity.getWantWishesPage(activity) + 1,
								ProfileActivity.getUserId(activity),
								ProfileActivity.getWantWishes(activity).size() == 0 ? null :
									ProfileActivity.getWantWishes(activity).get(0).wishId,
									ProfileActivity.getWantWishesCursor(activity) });
					}
				} else {
					if (ProfileActivity.isHaveHasMore(activity)) {
						activity.sendMessage(ServiceAction.GetHaveWishes, new Object[] {
								ProfileActivity.getHaveWishesPage(activity) + 1,
								ProfileActivity.getUserId(activity),
								ProfileActivity.getHaveWishes(activity).size() == 0 ? null :
									ProfileActivity.getHaveWishes(activity).get(0).wishId,
									ProfileActivity.getHaveWishesCursor(activity) });
					}
				}
			} else if (ProfileActivity.getMainTab(activity) == 2) {
				// Main tab 2 holds users: sub-tab 1 pages friends, any other pages followers,
				// sending only page and user id.
				if (ProfileActivity.getUserSubTab(activity) == 1) {
					if (ProfileActivity.isFriendsHasMore(activity)) {
						activity.sendMessage(ServiceAction.GetFriendUsers, new Object[] {
								ProfileActivity.getFriendsPage(activity) + 1,
								ProfileActivity.getUserId(activity) });
					}
				} else {
					if (ProfileActivity.isFollowersHasMore(activity)) {
						activity.sendMessage(ServiceAction.GetFollowUsers, new Object[] {
								ProfileActivity.getFollowersPage(activity) + 1,
								ProfileActivity.getUserId(activity) });
					}
				}
			} else if (ProfileActivity.getMainTab(activity) == 3) {
				// Main tab 3 pages only sub-tab 2, the not-in-collection wishes; other sub-tabs
				// and any other main tab send nothing.
				if (ProfileActivity.getCollectionSubTab(activity) == 2) {
					if (ProfileActivity.getNotInCollectionHasMore(activity)) {
						activity.sendMessage(ServiceAction.GetNotInCollectionWishes, new Object[] {
								ProfileActivity.getNotInCollectionPage(activity) + 1,
								ProfileActivity.getUserId(activity),
								ProfileActivity.getNotInCollectionWishes(activity).size() == 0 ?
										null : ProfileActivity.getNotInCollectionWishes(activity).get(0).wishId,
										ProfileActivity.getNotInCollectionCursor(activity) });
					}
				}
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// A fling sets the should-scroll flag and a touch scroll clears it, while
		// SCROLL_STATE_IDLE leaves it as it was.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			ProfileActivity.setShouldScroll(activity, true);
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			ProfileActivity.setShouldScroll(activity, false);
		}
	}
}
