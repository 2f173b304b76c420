/*
 * Binds the activity's notification list to list rows, one row per notification. getView inflates
 * a row only once and caches its avatar, text and icon views in a NotificationViewHolder stored as
 * the row's tag. It also attaches click listeners that later read that holder back from the tag.
 * On every call it rebinds the holder's item from the activity's list, so a recycled row always
 * shows the notification at its current position. The row text is built as HTML from the user's
 * name, an action-specific string chosen by the user's sex value and, for most actions, the wish
 * name.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NotificationActivity;
import com.valvaren.mwb.views.SmartImageView;

public final class NotificationAdapter extends BaseAdapter {

	/**
	 * Package-visible so the row listeners can reach the activity through the adapter they hold.
	 */
	final NotificationActivity activity;

	private ImageSize avatarSize;

	public NotificationAdapter(final NotificationActivity notificationActivity) {
		this.activity = notificationActivity;
		// getDimension returns a float in pixels and the cast truncates it, so 48.75 becomes 48;
		// the same value serves as width and height, making a square avatar request.
		int size = (int) notificationActivity.getResources().getDimension(R.dimen.userAvatarSize);
		avatarSize = new ImageSize(size, size);
	}

	@Override
	public final int getCount() {
		// Counts the activity's list afresh on each call; the adapter keeps no copy of its own.
		return NotificationActivity.getNotifications(activity).size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for every position, because getView takes each item straight from the
		// activity's list.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// Only a freshly inflated row gets a holder and listeners; a recycled view keeps the ones
		// that were made for it earlier.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.notification_list_item, null);
			NotificationViewHolder holder = new NotificationViewHolder(this);
			view.setTag(holder);
			holder.avatar = (SmartImageView) view.findViewById(R.id.avatar);
			holder.text = (TextView) view.findViewById(R.id.text);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			// The icon carries the same holder as its tag because NotificationFollowListener reads
			// the holder from the clicked icon, not from the row.
			holder.icon.setTag(holder);
			holder.icon.setOnClickListener(new NotificationFollowListener(this));
			// There is one listener instance per row, and it reads the item from the holder at
			// click time, so it stays correct after the row is reused.
			view.setOnClickListener(new NotificationItemClickListener(this));
		}

		NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
		// Rebinding the item on every call keeps recycled rows and their listeners pointing at the
		// notification now at this position.
		holder.item = (Notification2) NotificationActivity.getNotifications(activity).get(position);
		// Read items are dimmed to 0.7, the same alpha that NotificationItemClickListener applies
		// when it marks an item read.
		view.setAlpha(holder.item.read ? 0.7f : 1f);
		holder.avatar.setImageURL(holder.item.user.images.getClosestImage(avatarSize));
		// The name is wrapped in b tags so that Html.fromHtml renders it bold.
		String bold = "<b>" + holder.item.user.fullName + "</b>";
		// Each action string picks its own text resource; a sex value of 1 selects the _m
		// resource, 2 selects the _f resource, and any other value keeps the plain one.
		if (holder.item.action.equals("wish_create")) {
			int textId = R.string.text_notification_wish_create;
			if (holder.item.user.sex == 1) {
				textId = R.string.text_notification_wish_create_m;
			} else if (holder.item.user.sex == 2) {
				textId = R.string.text_notification_wish_create_f;
			}
			// The wish name is appended in bold only when the notification has a wish; without
			// one, the text ends after the action string.
			String html = bold + " " + activity.getResources().getString(textId)
				+ (holder.item.wish != null ? " <b>" + holder.item.wish.name + "</b>" : "");
			holder.text.setText(Html.fromHtml(html));
			// For every action except follow, the icon is hidden with GONE, so it takes no space
			// in these rows.
			holder.icon.setVisibility(View.GONE);

		} else if (holder.item.action.equals("wish_complete")) {
			int textId = R.string.text_notification_wish_complete;
			if (holder.item.user.sex == 1) {
				textId = R.string.text_notification_wish_complete_m;
			} else if (holder.item.user.sex == 2) {
				textId = R.string.text_notification_wish_complete_f;
			}
			String html = bold + " " + activity.getResources().getString(textId)
				+ (holder.item.wish != null ? " <b>" + holder.item.wish.name + "</b>" : "");
			holder.text.setText(Html.fromHtml(html));
			holder.icon.setVisibility(View.GONE);

		} else if (holder.item.action.equals("wish_copy")) {
			int textId = R.string.text_notification_wish_copy;
			if (holder.item.user.sex == 1) {
				textId = R.string.text_notification_wish_copy_m;
			} else if (holder.item.user.sex == 2) {
				textId = R.string.text_notification_wish_copy_f;
			}
			String html = bold + " " + activity.getResources().getString(textId)
				+ (holder.item.wish != null ? " <b>" + holder.item.wish.name + "</b>" : "");
			holder.text.setText(Html.fromHtml(html));
			holder.icon.setVisibility(View.GONE);

		} else if (holder.item.action.equals("wish_like")) {
			int textId = R.string.text_notification_wish_like;
			String html = bold + " " + activity.getResources().getString(textId)
				+ (holder.item.wish != null ? " <b>" + holder.item.wish.name + "</b>" : "");
			holder.text.setText(Html.fromHtml(html));
			holder.icon.setVisibility(View.GONE);

		} else if (holder.item.action.equals("wish_chipin")) {
			int textId = R.string.text_notification_wish_chip_in;
			if (holder.item.user.sex == 1) {
				textId = R.string.text_notification_wish_chip_in_m;
			} else if (holder.item.user.sex == 2) {
				textId = R.string.text_notification_wish_chip_in_f;
			}
			String html = bold + " " + activity.getResources().getString(textId)
				+ (holder.item.wish != null ? " <b>" + holder.item.wish.name + "</b>" : "");
			holder.text.setText(Html.fromHtml(html));
			holder.icon.setVisibility(View.GONE);

		} else if (holder.item.action.equals("wish_book")) {
			int textId = R.string.text_notification_wish_book;
			if (holder.item.user.sex == 1) {
				textId = R.string.text_notification_wish_book_m;
			} else if (holder.item.user.sex == 2) {
				textId = R.string.text_notification_wish_book_f;
			}
			String html = bold + " " + activity.getResources().getString(textId)
				+ (holder.item.wish != null ? " <b>" + holder.item.wish.name + "</b>" : "");
			holder.text.setText(Html.fromHtml(html));
			holder.icon.setVisibility(View.GONE);

		} else if (holder.item.action.equals("comment")) {
			int textId = R.string.text_notification_comment;
			if (holder.item.user.sex == 1) {
				textId = R.string.text_notification_comment_m;
			} else if (holder.item.user.sex == 2) {
				textId = R.string.text_notification_comment_f;
			}
			String html = bold + " " + activity.getResources().getString(textId)
				+ (holder.item.wish != null ? " <b>" + holder.item.wish.name + "</b>" : "");
			holder.text.setText(Html.fromHtml(html));
			holder.icon.setVisibility(View.GONE);

		} else if (holder.item.action.equals("answer")) {
			int textId = R.string.text_notification_answer;
			if (holder.item.user.sex == 1) {
				textId = R.string.text_notification_answer_m;
			} else if (holder.item.user.sex == 2) {
				textId = R.string.text_notification_answer_f;
			}
			String html = bold + " " + activity.getResources().getString(textId)
				+ (holder.item.wish != null ? " <b>" + holder.item.wish.name + "</b>" : "");
			holder.text.setText(Html.fromHtml(html));
			holder.icon.setVisibility(View.GONE);

		} else if (holder.item.action.equals("join")) {
			int textId = R.string.text_notification_join;
			if (holder.item.user.sex == 1) {
				textId = R.string.text_notification_join_m;
			} else if (holder.item.user.sex == 2) {
				textId = R.string.text_notification_join_f;
			}
			// The join and follow texts never append a wish name.
			String html = bold + " " + activity.getResources().getString(textId);
			holder.text.setText(Html.fromHtml(html));
			holder.icon.setVisibility(View.GONE);

		} else if (holder.item.action.equals("follow")) {
			int textId = R.string.text_notification_follow;
			if (holder.item.user.sex == 1) {
				textId = R.string.text_notification_follow_m;
			} else if (holder.item.user.sex == 2) {
				textId = R.string.text_notification_follow_f;
			}
			String html = bold + " " + activity.getResources().getString(textId);
			holder.text.setText(Html.fromHtml(html));
			// For follow, the icon stays visible unless the user's follow type is complete;
			// INVISIBLE keeps the icon's space, so the text does not shift.
			holder.icon.setVisibility(holder.item.user.getFollowType().equals("complete") ? View.INVISIBLE : View.VISIBLE);

		} else if (holder.item.action.equals("wish_have")) {
			int textId = R.string.text_notification_wish_have;
			if (holder.item.user.sex == 1) {
				textId = R.string.text_notification_wish_have_m;
			} else if (holder.item.user.sex == 2) {
				textId = R.string.text_notification_wish_have_f;
			}
			String html = bold + " " + activity.getString(textId)
				+ (holder.item.wish != null ? " <b>" + holder.item.wish.name + "</b>" : "");
			holder.text.setText(Html.fromHtml(html));
			holder.icon.setVisibility(View.GONE);

		} else if (holder.item.action.equals("comment_like")) {
			// comment_like, like wish_like, uses one string for every sex value.
			String html = bold + " " + activity.getString(R.string.text_notification_comment_like)
				+ (holder.item.wish != null ? " <b>" + holder.item.wish.name + "</b>" : "");
			holder.text.setText(Html.fromHtml(html));
			holder.icon.setVisibility(View.GONE);

		} else {
			// Any unrecognised action is shown as its raw string after the name, so an action of
			// gift renders as the bold name followed by gift.
			String html = bold + " " + holder.item.action;
			holder.text.setText(Html.fromHtml(html));
			holder.icon.setVisibility(View.GONE);
		}

		return view;
	}
}// NOTIFICATION LIST VIEW.
