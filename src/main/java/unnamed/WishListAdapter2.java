/*
 * Feeds the main wish grid from whichever list the activity's selected tab points at. Tab 1 shows
 * friends' wishes when friends are available and popular ones otherwise, tab 3 shows fresh wishes,
 * and tab 2 shows favorite collections, each through its first wish. getCount and getView read the
 * tab and the lists from the activity on every call, so both must see the same state. Rows keep a
 * holder in their tag, and the click listeners attached when a row is inflated read the wish from
 * tags at click time.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.MainActivity$WishPairItemHolder;

import java.util.ArrayList;

public final class WishListAdapter2 extends BaseAdapter {
    /**
     * Package-visible so the row listeners and dialog callbacks can reach the activity through the
     * adapter.
     */
    final MainActivity activity;

    public WishListAdapter2(MainActivity activity) {
		this.activity = activity;
        AppImageLoader.init();
    }

    @Override
    public final int getCount() {
        ArrayList arrayList;
        // This tab-to-list mapping must stay identical to the one in getView, which indexes the
        // same lists by position. Any other tab value yields zero rows.
        if (MainActivity.getSelectedTab(activity) == 1) {
            if (MainActivity.isFriendsAvailable(activity)) {
                arrayList = MainActivity.getFriendsWishes(activity);
            } else {
                arrayList = MainActivity.getPopularWishes(activity);
            }
        } else if (MainActivity.getSelectedTab(activity) == 3) {
            arrayList = MainActivity.getFreshWishes(activity);
        } else if (MainActivity.getSelectedTab(activity) == 2) {
            arrayList = MainActivity.getFavoriteWishes(activity);
        } else {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows are not reached through getItem; the bound wish lives in the row's holder and
        // button tags instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final int getItemViewType(int position) {
        // Favorites rows use the collections layout, so they get their own type and are never
        // recycled into wish rows. Values must stay below getViewTypeCount.
        return MainActivity.getSelectedTab(activity) == 2 ? 1 : 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            if (MainActivity.getSelectedTab(activity) != 2) {
                // New rows only: the layout depends on the tab at inflation time, which the view
                // type above keeps consistent for recycled rows.
                view = activity.getLayoutInflater().inflate(R.layout.wishlist_item_wishes, viewGroup, false);
                view.setTag(new MainActivity$WishPairItemHolder(activity, view));
            } else {
                view = activity.getLayoutInflater().inflate(R.layout.wishlist_item_collections, viewGroup, false);
                MainActivity$WishPairItemHolder pairItemHolder = new MainActivity$WishPairItemHolder(activity, view);
                View viewAll = view.findViewById(R.id.viewAll);
                // In collection rows, the view-all control and the collection name carry the
                // holder and share the activity's tab click listener.
                viewAll.setTag(pairItemHolder);
                viewAll.setOnClickListener(MainActivity.getTabClickListener(activity));
                View collectionName = view.findViewById(R.id.collectionName);
                collectionName.setTag(pairItemHolder);
                collectionName.setOnClickListener(MainActivity.getTabClickListener(activity));
                view.setTag(pairItemHolder);
            }
            // Listeners are attached once per inflated row and do not capture a wish, so a
            // recycled row acts on whatever wish is bound later.
            view.setOnClickListener(new WishItemClickListener(this, view));
            view.findViewById(R.id.likeButton).setOnClickListener(new WishLikeClickListener2(this));
            view.findViewById(R.id.wantButton).setOnClickListener(new WishWantClickListener2(this));
        }
        MainActivity$WishPairItemHolder pairItemHolder = (MainActivity$WishPairItemHolder) view.getTag();
        // Reset so a recycled row cannot keep its old wish; when no branch below sets one, the row
        // turns invisible.
        pairItemHolder.wish = null;
        if (MainActivity.getSelectedTab(activity) == 1) {
            if (MainActivity.isFriendsAvailable(activity)) {
                pairItemHolder.wish = MainActivity.getFriendsWishes(activity).get(position);
            } else {
                pairItemHolder.wish = MainActivity.getPopularWishes(activity).get(position);
            }
        } else if (MainActivity.getSelectedTab(activity) == 3) {
            pairItemHolder.wish = MainActivity.getFreshWishes(activity).get(position);
        } else if (MainActivity.getSelectedTab(activity) == 2) {
            pairItemHolder.favorite = MainActivity.getFavoriteWishes(activity).get(position);
            pairItemHolder.collectionTitle.setText(Html.fromHtml(pairItemHolder.favorite.name));
            // A favorite collection is shown through the first wish in the map entry under its id,
            // so that list must hold at least one wish.
            pairItemHolder.wish = MainActivity.getFavoritesMap(activity).get(pairItemHolder.favorite.id).get(0);
        }
        // This is the same holder as pairItemHolder, read again from the tag.
        MainActivity$WishPairItemHolder tileHolder = (MainActivity$WishPairItemHolder) view.getTag();
        Wish wish = tileHolder.wish;
        // A row with no wish keeps its space but is invisible, so the grid layout does not shift.
        view.setVisibility(wish == null ? View.INVISIBLE : View.VISIBLE);
        // Parts a layout lacks are null, hence the checks; each present part is made visible
        // before binding, and the fulfilled label may be hidden again below.
        if (tileHolder.wishAuthor != null) {
            tileHolder.wishAuthor.setVisibility(View.VISIBLE);
        }
        if (tileHolder.likesWantsBar != null) {
            tileHolder.likesWantsBar.setVisibility(View.VISIBLE);
        }
        if (tileHolder.wishProgressHolder != null) {
            tileHolder.wishProgressHolder.setVisibility(View.VISIBLE);
        }
        if (tileHolder.fulfilledLabel != null) {
            tileHolder.fulfilledLabel.setVisibility(View.VISIBLE);
        }
        if (wish != null) {
            if (tileHolder.fulfilledLabel != null) {
                // Status 1 takes precedence over a warrantor, so a fulfilled wish shows the
                // fulfilled label even when it is also reserved.
                if (wish.getStatusCode() == 1) {
                    tileHolder.fulfilledLabel.setImageResource(R.drawable.fulfilled_label);
                    tileHolder.fulfilledLabel.setVisibility(View.VISIBLE);
                } else if (wish.hasWarrantor()) {
                    tileHolder.fulfilledLabel.setImageResource(R.drawable.reserved_label);
                    tileHolder.fulfilledLabel.setVisibility(View.VISIBLE);
                } else {
                    tileHolder.fulfilledLabel.setVisibility(View.INVISIBLE);
                }
            }
            view.setBackgroundResource(wish.promotion ? R.drawable.wish_list_item_bg_promo : R.drawable.wish_list_item_bg);
            if (tileHolder.wishTitle != null) {
                tileHolder.wishTitle.setText(Html.fromHtml(wish.name));
            }
            if (tileHolder.wishAuthor != null) {
                tileHolder.wishAuthor.setText(Html.fromHtml(wish.owner.fullName));
            }
            // Image URLs come protocol-relative ("//host/..."), so the leading slashes are replaced.
            String coverUrl = "https://" + wish.images.getClosestImage(new ImageSize(tileHolder.wishCover.getMeasuredWidth(), tileHolder.wishCover.getMeasuredHeight())).substring(2);
            // Cleared first so a recycled row does not show the previous wish's cover while the
            // new one loads.
            tileHolder.wishCover.setImageDrawable(null);
            ImageLoader.with(MainActivity.getContext(activity)).load(coverUrl).into(tileHolder.wishCover, null);
            int likesCount = wish.getLikesTotal();
            // Example: 25300 becomes "25K" and 19999 becomes "19K", because integer division
            // truncates; 10000 itself prints in full.
            if (likesCount > 10000) {
                tileHolder.wishLikesCount.setText(likesCount / 1000 + "K");
            } else {
                tileHolder.wishLikesCount.setText(likesCount + "");
            }
            int wantsCount = wish.getWantTooTotal();
            if (wantsCount > 10000) {
                tileHolder.wishWantsCount.setText(wantsCount / 1000 + "K");
            } else {
                tileHolder.wishWantsCount.setText(wantsCount + "");
            }
            if (tileHolder.wishProgress != null) {
                // The bar is scaled horizontally: full for a fulfilled wish, paymentPercent / 100
                // otherwise (45 gives 0.45), and zero when payment is off.
                if (wish.paymentOn) {
                    if (wish.getStatusCode() == 1) {
                        tileHolder.wishProgress.setScaleX(1f);
                    } else {
                        tileHolder.wishProgress.setScaleX(wish.paymentPercent / 100f);
                    }
                } else {
                    tileHolder.wishProgress.setScaleX(0f);
                }
            }
            if (tileHolder.wishMoney != null) {
                if (wish.money != null) {
                    tileHolder.wishMoney.setText(Html.fromHtml(" " + wish.money + " "));
                    tileHolder.wishMoney.setVisibility(View.VISIBLE);
                } else {
                    tileHolder.wishMoney.setVisibility(View.INVISIBLE);
                }
            }
            if (tileHolder.wishLikesIcon != null) {
                tileHolder.wishLikesIcon.setImageResource(wish.isLiked() ? R.drawable.ic_wish_list_like_active : R.drawable.ic_wish_list_like);
            }
            if (tileHolder.wishWantsIcon != null) {
                // Owners see no wants count and a have icon, marked done when complete.
                // WishWantClickListener2 splits on the same owner test.
                if (wish.owner.id == User.currentUserId) {
                    tileHolder.wishWantsCount.setVisibility(View.INVISIBLE);
                    tileHolder.wishWantsIcon.setImageResource(wish.isIComplete() ? R.drawable.wish_cover_have_icon_done : R.drawable.wish_cover_have_icon);
                } else {
                    tileHolder.wishWantsCount.setVisibility(View.VISIBLE);
                    tileHolder.wishWantsIcon.setImageResource(wish.isIWant() ? R.drawable.ic_wish_list_want_active : R.drawable.ic_wish_list_want);
                }
            }
        }
        // The buttons get the bound wish, possibly null, which the like and want listeners read
        // from the tag when clicked.
        pairItemHolder.likeButton.setTag(pairItemHolder.wish);
        pairItemHolder.wantButton.setTag(pairItemHolder.wish);
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        // Two types: plain wish rows and favorites collection rows.
        return 2;
    }
}
