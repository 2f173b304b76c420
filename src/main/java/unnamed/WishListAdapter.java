/*
 * Adapter for the wish list in FriendsActivity, reading wishes by position straight from the
 * activity's list. A new row view is inflated once with its holder and its three click listeners.
 * Each later bind only swaps the holder's wish and redraws labels, counts, cover, progress and
 * icons. It also sets the wish on the like and want buttons for their listeners.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.FriendsActivity;

public final class WishListAdapter extends BaseAdapter {
   final FriendsActivity activity;

   public WishListAdapter(FriendsActivity activity) {
      this.activity = activity;
   }

   @Override public final int getCount() {
      return FriendsActivity.getWishes(activity).size();
   }

   @Override public final Object getItem(int position) {
      return null;
   }

   @Override public final long getItemId(int position) {
      return 0;
   }

   @Override public final View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
         // Listeners are attached only when a view is first inflated; they read the wish from tags
         // at click time, so recycled rows need no new listeners.
         convertView = activity.getLayoutInflater().inflate(R.layout.wishlist_item_wishes, parent, false);
         convertView.setTag(new FriendsActivity.WishPairItemHolder(activity, convertView));
         convertView.setOnClickListener(new WishDetailsClickListener(this, convertView));
         convertView.findViewById(R.id.likeButton).setOnClickListener(new WishLikeClickListener(this));
         convertView.findViewById(R.id.wantButton).setOnClickListener(new WishWantClickListener(this));
      }

      final FriendsActivity.WishPairItemHolder vh = (FriendsActivity.WishPairItemHolder) convertView.getTag();

      // Rebinding a recycled row starts by replacing the holder's wish with the one at this
      // position, and every later step reads that wish.
      vh.wish = FriendsActivity.getWishes(activity).get(position);

      final FriendsActivity.WishPairItemHolder holder = (FriendsActivity.WishPairItemHolder) convertView.getTag();
      final Wish wish = holder.wish;

      // A null entry keeps its slot but is drawn invisible; INVISIBLE, unlike GONE, still takes up
      // space.
      convertView.setVisibility(wish == null ? View.INVISIBLE : View.VISIBLE);
      // Recycled rows may keep visibility from an earlier wish, so these parts are reset to
      // visible before the per-wish checks hide any of them.
      if (holder.wishAuthor != null) {
         holder.wishAuthor.setVisibility(View.VISIBLE);
      }
      if (holder.likesWantsBar != null) {
         holder.likesWantsBar.setVisibility(View.VISIBLE);
      }
      if (holder.wishProgressHolder != null) {
         holder.wishProgressHolder.setVisibility(View.VISIBLE);
      }
      if (holder.fulfilledLabel != null) {
         holder.fulfilledLabel.setVisibility(View.VISIBLE);
      }
      if (wish != null) {
         if (holder.fulfilledLabel != null) {
            // Status code 1 shows the fulfilled label and wins over a warrantor's reserved label;
            // with neither, the label is hidden.
            if (wish.getStatusCode() == 1) {
               holder.fulfilledLabel.setImageResource(R.drawable.fulfilled_label);
               holder.fulfilledLabel.setVisibility(View.VISIBLE);
            } else if (wish.hasWarrantor()) {
               holder.fulfilledLabel.setImageResource(R.drawable.reserved_label);
               holder.fulfilledLabel.setVisibility(View.VISIBLE);
            } else {
               holder.fulfilledLabel.setVisibility(View.INVISIBLE);
            }
         }
         convertView.setBackgroundResource(wish.promotion ? R.drawable.wish_list_item_bg_promo : R.drawable.wish_list_item_bg);
         if (holder.wishTitle != null) holder.wishTitle.setText(Html.fromHtml(wish.name));
         if (holder.wishAuthor != null) holder.wishAuthor.setText(Html.fromHtml(wish.owner.fullName));
         String wishCoverUrl = "https://"
               + wish.images.getClosestImage(new ImageSize(holder.wishCover.getMeasuredWidth(), holder.wishCover.getMeasuredHeight()))
                     .substring(2);
         // Clearing the drawable first stops a recycled row from showing the previous wish's cover
         // while the new one loads.
         holder.wishCover.setImageDrawable(null);
         ImageLoader.with(activity).load(wishCoverUrl).into(holder.wishCover, null);
         int wishLikesCount = wish.getLikesTotal();
         // Counts above 10000 show whole thousands, so 12345 becomes "12K", while exactly 10000
         // still shows "10000".
         if (wishLikesCount > 10000) {
            holder.wishLikesCount.setText((wishLikesCount / 1000) + "K");
         } else {
            holder.wishLikesCount.setText("" + wishLikesCount);
         }
         int wishWantsCount = wish.getWantTooTotal();
         if (wishWantsCount > 10000) {
            holder.wishWantsCount.setText((wishWantsCount / 1000) + "K");
         } else {
            holder.wishWantsCount.setText("" + wishWantsCount);
         }

         if (holder.wishProgress != null) {
            // Bar scale is full when payment is on and status is 1, paymentPercent/100 when
            // payment is on otherwise (40 gives 0.4), and empty when payment is off.
            if (wish.paymentOn) {
               if (wish.getStatusCode() == 1) {
                  holder.wishProgress.setScaleX(1f);
               } else {
                  holder.wishProgress.setScaleX(wish.paymentPercent / 100f);
               }
            } else {
               holder.wishProgress.setScaleX(0f);
            }
         }

         if (holder.wishMoney != null) {
            if (wish.money != null) {
               holder.wishMoney.setText(Html.fromHtml(" " + wish.money + " "));
               holder.wishMoney.setVisibility(View.VISIBLE);
            } else {
               holder.wishMoney.setVisibility(View.INVISIBLE);
            }
         }

         if (holder.wishLikesIcon != null) {
            holder.wishLikesIcon.setImageResource(wish.isLiked() ? R.drawable.ic_wish_list_like_active : R.drawable.ic_wish_list_like);
         }
         if (holder.wishWantsIcon != null) {
            // On the current user's own wish, the want count is hidden and the icon shows have or
            // done; on others' wishes, the want count shows and the icon shows the want state.
            if (wish.owner.id == User.currentUserId) {
               holder.wishWantsCount.setVisibility(View.INVISIBLE);
               holder.wishWantsIcon.setImageResource(wish.isIComplete() ? R.drawable.wish_cover_have_icon_done
                     : R.drawable.wish_cover_have_icon);
            } else {
               holder.wishWantsCount.setVisibility(View.VISIBLE);
               holder.wishWantsIcon.setImageResource(wish.isIWant() ? R.drawable.ic_wish_list_want_active
                     : R.drawable.ic_wish_list_want);
            }
         }
      }
      // The tags are set even for a null wish, so the buttons never keep an older row's wish after
      // a rebind.
      holder.likeButton.setTag(holder.wish);
      holder.wantButton.setTag(holder.wish);
      return convertView;
   }
}
