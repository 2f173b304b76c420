package unnamed;

import android.widget.TextView;

import com.valvaren.mwb.views.SmartImageView;

/**
 * Per-row views of a user result plus the user now bound to the row. It is the tag of both the
 * row and its avatar, so both click listeners reach the user.
 */
final class SearchResultTag {
	SmartImageView avatar;
	TextView name;
	User user;

	SearchResultTag(SearchAdapter adapter) {
	}
}
