/*
 * Caches one notification row's views and the item bound to it; getView fills it, and the click
 * listeners read it back from view tags.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvaren.mwb.views.SmartImageView;

final class NotificationViewHolder {
	SmartImageView avatar;
	TextView text;
	ImageView icon;
	Notification2 item;

	NotificationViewHolder(NotificationAdapter adapter) {
	}
}
