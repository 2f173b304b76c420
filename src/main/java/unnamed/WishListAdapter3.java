/*
 * Supplies the rows of the profile screen's list for its three main tabs: wishes (1), users (2)
 * and collections (3). In each tab a sub-tab picks which list from ProfileActivity is shown.
 * getView inflates a layout for the current tab when no view is recycled, attaches a holder and
 * click listeners, and then binds the item at the given position. Wish tiles share
 * WishPairItemHolder, whose position field is 0 for a real wish and a WishRowType for the trailing
 * "add more" tile. The listeners later read back the holder and the button tags set here. The
 * adapter re-reads the tab state on every call, so counts, view types and bindings always follow
 * the current tab.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.views.SmartImageView;

import java.util.ArrayList;

public final class WishListAdapter3 extends BaseAdapter {
	
	final ProfileActivity activity;
	/**
	 * The cover size is the screen width by the collection row height; it chooses the closest
	 * stored image for collection covers.
	 */
	private ImageSize coverSize;
	private ImageSize avatarSize;

	/**
	 * Sizes are read once from resources and display metrics, so they reflect the configuration at
	 * the moment the adapter is built.
	 */
	public WishListAdapter3(ProfileActivity profileActivity) {
		activity = profileActivity;
		
		int dimension = (int) activity.getResources().getDimension(R.dimen.userListItemAvatarSize);
		avatarSize = new ImageSize(dimension, dimension);
		
		int coverHeight = (int) activity.getResources().getDimension(R.dimen.collectionListItemHeight);
		int coverWidth = activity.getResources().getDisplayMetrics().widthPixels;
		coverSize = new ImageSize(coverWidth, coverHeight);
	}
	
	private String pluralizeWishes(int count) {
		// Picks a plural form from the last two digits. A tens digit of 1 always gives wishes_5_0
		// (11, 12, 14). Otherwise a last digit of 1 gives wishes_1 (1, 21), 2 to 4 gives
		// wishes_2_4 (3, 22), and anything else gives wishes_5_0 (0, 5, 25). Negative counts
		// always end in wishes_5_0, because Java's remainder keeps the sign. The inner tens test
		// repeats the outer one and is always true when reached.
		return ((count % 100 / 10) != 1)
				? (count % 10) == 1 
					? activity.getString(R.string.wishes_1) 
					: ((count % 100 / 10) != 1) 
						? (count % 10 > 1 && count % 10 < 5)
							? activity.getString(R.string.wishes_2_4) 
							: activity.getString(R.string.wishes_5_0) 
						: activity.getString(R.string.wishes_5_0)
				: activity.getString(R.string.wishes_5_0);
	}
	
	/**
	 * Applies a tile's holder state to its views. Real wish tiles get their label, background,
	 * title, author, cover, counts, progress, price and button icons. "add more" tiles get a title
	 * and a drawn "+" cover instead. getView must set holder.wish and holder.position before
	 * calling this.
	 */
	private void bindWishPairView(View view) {
		final ProfileActivity.WishPairItemHolder tileHolder = (ProfileActivity.WishPairItemHolder) view.getTag();
		final Wish wish = tileHolder.wish;
		
		// Hides wish tiles that have no wish
		view.setVisibility((tileHolder.position == 0 && wish == null) ? View.INVISIBLE : View.VISIBLE);
		
		// Author, likes and wants bar, and progress holder are shown only on real wish tiles and
		// are GONE on "add more" tiles; the null checks allow layouts that lack these views.
		if (tileHolder.wishAuthor != null)
			tileHolder.wishAuthor.setVisibility((tileHolder.position == 0) ? View.VISIBLE : View.GONE);
		
		if (tileHolder.likesWantsBar != null)
			tileHolder.likesWantsBar.setVisibility((tileHolder.position == 0) ? View.VISIBLE : View.GONE);
		
		if (tileHolder.wishProgressHolder != null)
			tileHolder.wishProgressHolder.setVisibility((tileHolder.position == 0) ? View.VISIBLE : View.GONE);
		
		// Wish status label settings
		if (tileHolder.fulfilledLabel != null)
			tileHolder.fulfilledLabel.setVisibility(
					tileHolder.position == 0 
						? View.VISIBLE 
						: View.INVISIBLE);
		
		// Wish list row type
		// Add more tile view
		if (tileHolder.position != 0) {
			// This branch handles "add more" tiles, which have no wish, so only the title and
			// cover are set here.
			if (tileHolder.wishTitle != null)
				tileHolder.wishTitle.setText( ProfileActivity.asContext(activity).getString(R.string.add_more) );
			
			int label_color = view.getResources().getColor(R.color.headerBarColor);
			
			// The cover's measured size may be 0 by 0 before layout; the sizing below then grows
			// the bitmap to the glyph, so createBitmap never gets a zero size.
			Point bounds = new Point(tileHolder.wishCover.getMeasuredWidth(), tileHolder.wishCover.getMeasuredHeight());
			
		    final TextPaint paintText = new TextPaint();
		    paintText.setTextSize(48);
		    paintText.setAntiAlias(true);
			paintText.setColor(label_color);
			paintText.setShadowLayer(0f, 0f, 0f, 0x00000000);
			
			final Rect bgRect = new Rect();
			paintText.getTextBounds("+", 0, "+".length(), bgRect);
			
			final Rect padding = new Rect();
			
			// Padding starts at zero, so width and height here are just the bounds of the "+"
			// glyph at 48 px text size.
			int width = bgRect.width() + padding.left + padding.right;
			int height = bgRect.height() + padding.top + padding.bottom;
			
			// Set size of background
			if (bounds == null)
				bounds = new Point(width, height);
			else {
				// Centring: with a 200 by 150 cover and a 30 by 34 glyph, l_diff is 85 and h_diff
				// is 58, so the glyph is drawn at x 85 with its baseline at 34 + 58 = 92. A glyph
				// larger than the cover stretches the bitmap instead.
				if (width < bounds.x) {
					int l_diff = (bounds.x - width) / 2;
					padding.left += l_diff;
					padding.right += l_diff;
				} else
					bounds.x = width;
				
				if (height < bounds.y) {
					int h_diff = (bounds.y - height) / 2;
					padding.top += h_diff;
					padding.bottom += h_diff;
				} else
					bounds.y = height;
			}
			
			// Create drawable
			ColorDrawable bg = new ColorDrawable(Color.TRANSPARENT);
			// The transparent background fills the whole bitmap, so only the "+" shows over the
			// tile's own background.
			bg.setBounds(0, 0, bounds.x, bounds.y);
			
			Bitmap bitmap = Bitmap.createBitmap(bounds.x, bounds.y, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			bg.draw(canvas);
			// drawText's y is the baseline, so it is placed at the glyph height plus the top
			// padding to keep the glyph inside the bitmap.
			canvas.drawText("+", padding.left, bgRect.height() + padding.top, paintText);
			tileHolder.wishCover.setImageBitmap(bitmap);
		} else if (wish != null) {
			// Fulfilled label
			if (tileHolder.fulfilledLabel != null) {
				// Status code 1 takes priority over a warrantor: a fulfilled wish with a warrantor
				// still shows the fulfilled label.
				if (wish.getStatusCode() == 1) {
					tileHolder.fulfilledLabel.setImageResource(R.drawable.fulfilled_label);
					tileHolder.fulfilledLabel.setVisibility(View.VISIBLE);
				} else if (wish.hasWarrantor()) {
					tileHolder.fulfilledLabel.setImageResource(R.drawable.reserved_label);
					tileHolder.fulfilledLabel.setVisibility(View.VISIBLE);
				} else
					tileHolder.fulfilledLabel.setVisibility(View.INVISIBLE);
			}
		
			// Promotion status settings
			int defaultBgId = wish.promotion ? R.drawable.wish_list_item_bg_promo : R.drawable.wish_list_item_bg;
			// The background is set on every bind because the view may be recycled from a tile
			// with the other promotion state.
			view.setBackgroundResource(defaultBgId);
			
			// Name
			if (tileHolder.wishTitle != null)
				tileHolder.wishTitle.setText( Html.fromHtml(wish.name) );
			
			// Author
			if (tileHolder.wishAuthor != null)
				tileHolder.wishAuthor.setText(Html.fromHtml(wish.owner.fullName));

			// Cover image
			String imageURL = "https://" + wish.images.getClosestImage(new ImageSize(
					tileHolder.wishCover.getMeasuredWidth(), 
					tileHolder.wishCover.getMeasuredHeight())).substring(2);
			tileHolder.wishCover.setImageDrawable(null);
			ImageLoader.with(activity).load(imageURL).into(tileHolder.wishCover, null);
			
			// Likes count
			int likesCount = wish.getLikesTotal();
			// Counts above 10000 are shown in whole thousands with K, using integer division:
			// 12345 becomes "12K". Exactly 10000 is shown in full.
			if (likesCount > 10000)
				tileHolder.wishLikesCount.setText((likesCount / 1000) + "K");
			else
				tileHolder.wishLikesCount.setText(likesCount + "");
			
			// Wants count
			int wantsCount = wish.getWantTooTotal();
			if (wantsCount > 10000)
				tileHolder.wishWantsCount.setText((wantsCount / 1000) + "K");
			else
				tileHolder.wishWantsCount.setText(wantsCount + "");
			
			// Progress
			if (tileHolder.wishProgress != null)
				if (wish.paymentOn) {
					// Progress is drawn by horizontal scale: a fulfilled wish is full,
					// paymentPercent 40 gives 0.4, and a wish with payments off is empty.
					if (wish.getStatusCode() == 1)
						tileHolder.wishProgress.setScaleX(1f);
					else
						tileHolder.wishProgress.setScaleX(wish.paymentPercent / 100f);
				} else {
					tileHolder.wishProgress.setScaleX(0);
				}
			
			// Price tag
			if (tileHolder.wishMoney != null && wish.money != null) {
				// The price is padded with a space on each side before being shown.
				tileHolder.wishMoney.setText(Html.fromHtml(" " + wish.money + " "));
				tileHolder.wishMoney.setVisibility(View.VISIBLE);
			} else if (tileHolder.wishMoney != null)
				tileHolder.wishMoney.setVisibility(View.INVISIBLE);
			
			// Like button
			if (tileHolder.wishLikesIcon != null)
				tileHolder.wishLikesIcon.setImageResource(wish.isLiked() 
						? R.drawable.ic_wish_list_like_active 
						: R.drawable.ic_wish_list_like);
			
			// Want button
			if (tileHolder.wishWantsIcon != null) {
				// On the current user's own wish the want button becomes a "have" toggle and the
				// wants count is hidden, which matches the own-wish branch of
				// WishWantClickListener3.
				if (wish.owner.id == User.currentUserId) {
					tileHolder.wishWantsCount.setVisibility(View.INVISIBLE);
					tileHolder.wishWantsIcon.setImageResource(wish.isIComplete()
							? R.drawable.wish_cover_have_icon_done
							: R.drawable.wish_cover_have_icon);
				} else {
					tileHolder.wishWantsCount.setVisibility(View.VISIBLE);
					tileHolder.wishWantsIcon.setImageResource(wish.isIWant() 
							? R.drawable.ic_wish_list_want_active 
							: R.drawable.ic_wish_list_want);
				}
			}
		}
	}
	
	/**
	 * Called once per inflated wish tile. The tile listener keeps the view and reads its holder on
	 * click, and the like and want listeners read the wish from the button tags that getView
	 * refreshes on every bind.
	 */
	private void setupWishPairListeners(final View pairView) {
		pairView.setOnClickListener(new WishItemClickListener2(this, pairView));
		pairView.findViewById(R.id.likeButton).setOnClickListener(new WishLikeClickListener3(this));
		pairView.findViewById(R.id.wantButton).setOnClickListener(new WishWantClickListener3(this));
	}
	
	@Override
	public int getCount() {
		// The wishes tab counts the want or have list by sub-tab, and the comment below covers the
		// extra tile.
		if (ProfileActivity.getMainTab(activity) == 1) {
			int size = ProfileActivity.getWishSubTab(activity) == 1
					? ProfileActivity.getWantWishes(activity).size() 
					: ProfileActivity.getHaveWishes(activity).size();
			// Your own list, when it holds wishes, ends with the "add more" tile.
			return size > 0 && ProfileActivity.getProfileUser(activity).id == User.currentUserId ? size + 1 : size;
		} else if (ProfileActivity.getMainTab(activity) == 2) {
			// The users tab counts friends or followers by sub-tab, and the collections tab counts
			// collections or wishes not in any collection. Any other tab value gives 0 rows.
			return ProfileActivity.getUserSubTab(activity) == 1
					? ProfileActivity.getFriends(activity).size() 
					: ProfileActivity.getFollowers(activity).size();
		} else if (ProfileActivity.getMainTab(activity) == 3) {
			return ProfileActivity.getCollectionSubTab(activity) == 1
					? ProfileActivity.getCollections(activity).size()
					: ProfileActivity.getNotInCollectionWishes(activity).size();
		}
			
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed through these methods; rows carry their data in view tags
		// instead, which the listeners read.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		// View type 1 covers both kinds of wish tile list (tab 1, and tab 3 with sub-tab 2), 2
		// covers users and 0 covers collections. A recycled view therefore always has the holder
		// type that getView casts its tag to. Each value must stay below getViewTypeCount.
		if (ProfileActivity.getMainTab(activity) == 1)
			return 1;
		else if (ProfileActivity.getMainTab(activity) == 2)
			return 2;
		else if (ProfileActivity.getMainTab(activity) == 3) {
				if (ProfileActivity.getCollectionSubTab(activity) == 2)
					return 1;
				else
					return 0;
			} else
				return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		// Three types match the values 0, 1 and 2 returned by getItemViewType.
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		// Initial setup
		if (view == null) {
			// Views are inflated without a parent, and the holder is stored in the tag because the
			// binding code below and the click listeners read it back from there.
			if (ProfileActivity.getMainTab(activity) == 1) {
				view = activity.getLayoutInflater().inflate(R.layout.wishlist_item_wishes, null);
				ProfileActivity.WishPairItemHolder pairHolder = activity.new WishPairItemHolder(view);
				view.setTag(pairHolder);
				setupWishPairListeners(view);
			} else if (ProfileActivity.getMainTab(activity) == 2) {
				view = activity.getLayoutInflater().inflate(R.layout.user_list_item, null);
				// The avatar and the follow button both get the holder as their tag, so their
				// listeners can find the row's user; the user itself is set during binding.
				ProfileUserRowHolder holder = new ProfileUserRowHolder(activity, (byte) 0);
				holder.avatar = (SmartImageView) view.findViewById(R.id.userListItemAvatar);
				holder.titleView = (TextView) view.findViewById(R.id.userListItemName);
				holder.thumbView = (ImageView) view.findViewById(R.id.userListItemIcon);
				holder.thumbView.setTag(holder);
				holder.thumbView.setOnClickListener( ProfileActivity.getFollowClickListener(activity) );
				holder.avatar.setOnClickListener( ProfileActivity.getUserInfoClickListener(activity) );
				view.setOnClickListener( ProfileActivity.getProfileClickListener(activity) );
				holder.avatar.setTag(holder);
				view.setTag(holder);
			} else if (ProfileActivity.getMainTab(activity) == 3) {
				if (ProfileActivity.getCollectionSubTab(activity) == 1) {
					view = activity.getLayoutInflater().inflate(R.layout.profile_collectionslist_item, null);
					CollectionRowHolder holder = new CollectionRowHolder(activity);
					view.setTag(holder);
					// Only the left collection slot is wired. Its tag is replaced with the
					// collection during binding, which is what the wish list click listener reads.
					holder.container = view.findViewById(R.id.leftCollection);
					holder.container.setOnClickListener( ProfileActivity.getWishListClickListener(activity) );
					holder.imageView = (ImageView) holder.container.findViewById(R.id.collectionCover);
					holder.nameView = (TextView) holder.container.findViewById(R.id.collectionTitle);
					holder.detailView = (TextView) holder.container.findViewById(R.id.collectionWishes);
				} else {
					view = activity.getLayoutInflater().inflate(R.layout.wishlist_item_wishes, null);
					ProfileActivity.WishPairItemHolder pairHolder = activity.new WishPairItemHolder(view);
					view.setTag(pairHolder);
					setupWishPairListeners(view);
				}
			}
		}
		
		// Binding data
		if (ProfileActivity.getMainTab(activity) == 1) {
			// Gets data list
			ArrayList<Wish> wishes = ProfileActivity.getWishSubTab(activity) == 1
					? ProfileActivity.getWantWishes(activity)
					: ProfileActivity.getHaveWishes(activity);
			
			// Binds data to view
			ProfileActivity.WishPairItemHolder pairHolder = (ProfileActivity.WishPairItemHolder) view.getTag();
			
			// Positions inside the list bind a real wish. The position equal to the list size is
			// the "add more" tile that getCount adds only on the user's own non-empty list. Its
			// row type is WANT or HAVE by sub-tab.
			if (wishes.size() > position) {
				pairHolder.wish = wishes.get(position);
				pairHolder.position = 0;
			} else if ((wishes.size() + 1) > position) {
				pairHolder.wish = null;
				pairHolder.position = (ProfileActivity.getWishSubTab(activity) == 1)
					? WishRowType.WANT 
					: WishRowType.HAVE;
			}
			bindWishPairView(view);
			// The tags are set after binding, so an "add more" tile gets null tags.
			pairHolder.likeButton.setTag(pairHolder.wish);
			pairHolder.wantButton.setTag(pairHolder.wish);
		} else if (ProfileActivity.getMainTab(activity) == 2) {
			ArrayList<User> users = ProfileActivity.getUserSubTab(activity) == 1
					? ProfileActivity.getFriends(activity)
					: ProfileActivity.getFollowers(activity);
			
			// Only positions within the list are bound; the holder's user is what the row's
			// listeners use.
			if (position < users.size()) {
				ProfileUserRowHolder holder = (ProfileUserRowHolder) view.getTag();
				holder.user = users.get(position);
				
				holder.avatar.setImageURL(holder.user.images.getClosestImage(avatarSize));
				
				holder.titleView.setText(holder.user.fullName);
				
				String type = holder.user.getFollowType();
				// For "complete" or "sended" the remove icon is set but the button stays hidden.
				// For "me" it is hidden too. A null or any other type shows the add button.
				if (type != null && (type.equals("complete") || type.equals("sended"))) {
					holder.thumbView.setImageResource(R.drawable.ic_remove_friend);
					holder.thumbView.setVisibility(View.INVISIBLE);
				} else if (type != null && type.equals("me"))
					holder.thumbView.setVisibility(View.INVISIBLE);
				else {
					holder.thumbView.setImageResource(R.drawable.ic_add_friend);
					holder.thumbView.setVisibility(View.VISIBLE);
				}
			}
		} else if (ProfileActivity.getMainTab(activity) == 3) {
			if (ProfileActivity.getCollectionSubTab(activity) == 1) {
				CollectionRowHolder holder = (CollectionRowHolder) view.getTag();
				holder.item = ProfileActivity.getCollections(activity).get(position);
				String imageURL = "https://" + holder.item.images.getClosestImage(coverSize).substring(2);
				ImageLoader.with(activity).load(imageURL).into(holder.imageView, null);
				holder.nameView.setText(holder.item.name);
				
				int fulfilled = holder.item.wishesCompleteCount;
				// The left count is total minus fulfilled: 7 wishes with 2 fulfilled gives 2 with
				// the wishes_2_4 form and 5 with the wishes_5_0 form.
				int left = holder.item.wishesCount - fulfilled;
				
				holder.detailView.setText(
						Html.fromHtml(activity.getString(R.string.fulfilled_wishes_pattern, 
								fulfilled, pluralizeWishes(fulfilled),
								left, pluralizeWishes(left))));
				
				// The collection replaces the holder as the container's tag, so the container's
				// click listener receives the collection itself.
				holder.container.setTag(holder.item);
			} else {
				ArrayList<Wish> wishes = ProfileActivity.getNotInCollectionWishes(activity);
				ProfileActivity.WishPairItemHolder pairHolder = (ProfileActivity.WishPairItemHolder) view.getTag();
				pairHolder.wish = wishes.get(position);
				// Every position here is a wish tile; this list has no "add more" tile.
				pairHolder.position = 0;
				bindWishPairView(view);
				// The like and want listeners read the wish from the button tags.
				pairHolder.likeButton.setTag(pairHolder.wish);
				pairHolder.wantButton.setTag(pairHolder.wish);
			}
		}
		
		return view;
	}
	
} // WishListAdapter3
