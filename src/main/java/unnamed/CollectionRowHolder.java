/*
 * Holds the views of one collection row (image, name, detail and container) and the WishCollection
 * that row shows.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvaren.mwb.activities.ProfileActivity;

public final class CollectionRowHolder {
	ImageView imageView;
	TextView nameView;
	TextView detailView;
	View container;
	WishCollection item;

	CollectionRowHolder(ProfileActivity activity) {}
}
