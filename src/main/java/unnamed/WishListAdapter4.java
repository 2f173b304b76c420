/*
 * Binds each wish in the list activity's collection to a row view. Rows are inflated once with a
 * holder as their tag and three click listeners, and recycled rows keep them. Each bind stores the
 * current wish in the holder and as the tag of the like and want buttons, where the listeners read
 * it at click time. The row is then filled from the wish: labels, background, title, author, cover
 * image, counters, payment progress, price and icons.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.WishListActivity;

public final class WishListAdapter4 extends BaseAdapter {
    
    final WishListActivity activity;
    
    public WishListAdapter4(WishListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        // Zero rows while the activity has no wish list.
        return WishListActivity.getWishes(activity) != null ? WishListActivity.getWishes(activity).size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns no item and a fixed id of 0; getView reads its wish straight from the activity's
        // list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
        	view = activity.getLayoutInflater().inflate(R.layout.wishlist_item_wishes, parent, false);
            WishListActivity.WishPairItemHolder holder = new WishListActivity.WishPairItemHolder(activity, view);
            view.setTag(holder);
            
            // Listeners are created only for new rows. They read the wish from the tag or holder
            // at click time, so they stay correct across recycling.
            view.setOnClickListener(new WishItemClickListener3(this, view));
            
            view.findViewById(R.id.likeButton).setOnClickListener(new WishLikeClickListener5(this));
            view.findViewById(R.id.wantButton).setOnClickListener(new WishWantClickListener4(this));
        } else {
            view = convertView;
        }

        WishListActivity.WishPairItemHolder holder = (WishListActivity.WishPairItemHolder) view.getTag();
        
        // Refreshed on every bind, including recycled rows, so clicks act on the wish now shown.
        holder.wish = (Wish) WishListActivity.getWishes(activity).get(position);
        holder.likeButton.setTag(holder.wish);
        holder.wantButton.setTag(holder.wish);
        
        WishListActivity.WishPairItemHolder item = (WishListActivity.WishPairItemHolder) view.getTag();
        final Wish wish = item.wish;
        // A null entry keeps the row's space but hides it.
        view.setVisibility(wish == null ? View.INVISIBLE : View.VISIBLE);
        // Optional parts are reset to visible first, since a recycled row may carry visibility set
        // for an earlier wish.
        if (item.wishAuthor != null) item.wishAuthor.setVisibility(View.VISIBLE);
        if (item.likesWantsBar != null) item.likesWantsBar.setVisibility(View.VISIBLE);
        if (item.wishProgressHolder != null) item.wishProgressHolder.setVisibility(View.VISIBLE);
        if (item.fulfilledLabel != null) item.fulfilledLabel.setVisibility(View.VISIBLE);

        if (wish != null) {
        	if (item.fulfilledLabel != null) {
        		// Status 1 takes precedence: a wish with status 1 that also has a warrantor shows
        		// the fulfilled label, not the reserved one.
        		if (wish.getStatusCode() == 1) {
            		item.fulfilledLabel.setImageResource(R.drawable.fulfilled_label);
            		item.fulfilledLabel.setVisibility(View.VISIBLE);
            	} else if (wish.hasWarrantor()) {
            		item.fulfilledLabel.setImageResource(R.drawable.reserved_label);
            		item.fulfilledLabel.setVisibility(View.VISIBLE);
            	} else {
            		item.fulfilledLabel.setVisibility(View.INVISIBLE);
            	}
        	}
        	
        	// Set on every bind, so a recycled promotion row does not keep the promotion
        	// background for an ordinary wish.
        	view.setBackgroundResource(wish.promotion ? R.drawable.wish_list_item_bg_promo : R.drawable.wish_list_item_bg);
        	
        	if (item.wishTitle != null) item.wishTitle.setText(Html.fromHtml(wish.name));
        	if (item.wishAuthor != null) item.wishAuthor.setText(Html.fromHtml(wish.owner.fullName));

        	String url = "https://" + wish.images.getClosestImage(new ImageSize(item.wishCover.getMeasuredWidth(), item.wishCover.getMeasuredHeight())).substring(2);
        	
        	// Cleared first, so a recycled row does not show the previous wish's cover while the
        	// new one loads.
        	item.wishCover.setImageDrawable(null);
        	ImageLoader.getInstance(activity).load(url).into(item.wishCover, null);
            
            final int likesCount = wish.getLikesTotal();
            // Counts above 10000 are shown in whole thousands: 12345 becomes 12K, while 10000
            // itself prints in full.
            if (likesCount > 10000) {
            	item.wishLikesCount.setText((likesCount / 1000) + "K");
            } else {
            	item.wishLikesCount.setText("" + likesCount);
            }
            
            final int wantsCount = wish.getWantTooTotal();
            if (wantsCount > 10000) {
            	item.wishWantsCount.setText((wantsCount / 1000) + "K");
            } else {
            	item.wishWantsCount.setText("" + wantsCount);
            }
            
            // The bar is scaled horizontally: full for status 1, otherwise paymentPercent / 100
            // (45 gives 0.45), and empty when payment is off.
            if (item.wishProgress != null) {
	            if (wish.paymentOn) {
	            	if (wish.getStatusCode() == 1) {
	            		item.wishProgress.setScaleX(1.0f);
	            	} else {
	            		item.wishProgress.setScaleX(wish.paymentPercent / 100.0f);
	            	}
	            } else {
            		item.wishProgress.setScaleX(0.0f);
	            }
            }
            
            if (item.wishMoney != null) {
	            if (wish.money != null) {
	            	// Padded with spaces and parsed as HTML before display.
	            	item.wishMoney.setText(Html.fromHtml(" " + wish.money + " "));
	            	item.wishMoney.setVisibility(View.VISIBLE);
	            } else {
	            	item.wishMoney.setVisibility(View.INVISIBLE);
	            }
            }
            
            if (item.wishLikesIcon != null) {
            	item.wishLikesIcon.setImageResource(wish.isLiked() ? R.drawable.ic_wish_list_like_active : R.drawable.ic_wish_list_like);
            }
            
            if (item.wishWantsIcon != null) {
            	// For the owner, the want button shows the have/done state and the want counter is
            	// hidden; other users see the count and their own want state.
            	if (wish.owner.id == User.currentUserId) {
            		item.wishWantsCount.setVisibility(View.INVISIBLE);
            		item.wishWantsIcon.setImageResource(wish.isIComplete() ? R.drawable.wish_cover_have_icon_done : R.drawable.wish_cover_have_icon);
            	} else {
            		item.wishWantsCount.setVisibility(View.VISIBLE);
            		item.wishWantsIcon.setImageResource(wish.isIWant() ? R.drawable.ic_wish_list_want_active : R.drawable.ic_wish_list_want);
            	}
            }
        }
        
        return view;
    }
    
}
