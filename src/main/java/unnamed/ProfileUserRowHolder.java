/*
 * Holds a user row's avatar, title and thumb views, plus the User whose id the click listeners
 * read from the tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.views.SmartImageView;

public final class ProfileUserRowHolder {
	SmartImageView avatar;
	TextView titleView;
	ImageView thumbView;
	User user;

	private ProfileUserRowHolder(ProfileActivity activity) {}

	/**
	 * The byte is never read; it only gives package code a way to reach the private constructor.
	 */
	ProfileUserRowHolder(ProfileActivity activity, byte marker) {
		this(activity);
	}
}
