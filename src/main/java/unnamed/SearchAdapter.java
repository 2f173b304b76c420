package unnamed;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.SearchActivity;
import com.valvaren.mwb.views.SmartImageView;

/**
 * Backs the search grid. Rows are read from SearchActivity.getSearchResult for the current tab:
 * tab 1 shows wish tiles, tab 2 shows user rows. Tags (tab 3) are shown by the tags view, so no
 * rows are given for it, nor for tab 0 or a missing result.
 */
public final class SearchAdapter extends BaseAdapter {

    final SearchActivity activity;
    private ImageSize avatarSize;

    public SearchAdapter(SearchActivity activity) {
        this.activity = activity;
        // Avatars are requested as a square with the side set by the row's avatar dimension.
        int size = (int) activity.getResources().getDimension(R.dimen.userListItemAvatarSize);
        avatarSize = new ImageSize(size, size);
    }

    @Override
    public int getCount() {
        SearchResults result = SearchActivity.getSearchResult(activity);
        if (result == null) {
            return 0;
        }
        if (SearchActivity.getTab(activity) == 1) {
            return result.wishes.size();
        } else if (SearchActivity.getTab(activity) == 2) {
            return result.users.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the wish tile, 1 the user row, so a recycled view always carries the right holder.
        return SearchActivity.getTab(activity) == 2 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (SearchActivity.getTab(activity) == 2) {
            // Listeners are attached once per row; they read the user from the tag at click time.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.user_list_item, null);
                SearchResultTag tag = new SearchResultTag(this);
                tag.avatar = (SmartImageView) view.findViewById(R.id.userListItemAvatar);
                tag.name = (TextView) view.findViewById(R.id.userListItemName);
                // The row opens the profile and the avatar opens the user info.
                view.setOnClickListener(SearchActivity.getProfileClickListener(activity));
                tag.avatar.setOnClickListener(SearchActivity.getUserInfoClickListener(activity));
                // No follow button and no birthday line in search results.
                view.findViewById(R.id.userListItemIcon).setVisibility(View.GONE);
                view.findViewById(R.id.userListItemBirthdayText).setVisibility(View.GONE);
                tag.avatar.setTag(tag);
                view.setTag(tag);
            }
            SearchResultTag tag = (SearchResultTag) view.getTag();
            tag.user = SearchActivity.getSearchResult(activity).users.get(position);
            tag.avatar.setImageURL(tag.user.images.getClosestImage(avatarSize));
            tag.name.setText(tag.user.fullName);
            return view;
        }

        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.wishlist_item_wishes, parent, false);
            view.setTag(new SearchActivity.WishPairItemHolder(activity, view));
            view.setOnClickListener(new SearchResultClickListener(this, view));
        }

        SearchActivity.WishPairItemHolder item = (SearchActivity.WishPairItemHolder) view.getTag();
        item.wish = SearchActivity.getSearchResult(activity).wishes.get(position);
        Wish wish = item.wish;

        if (item.fulfilledLabel != null) {
            // Status code 1 shows the fulfilled label and takes precedence over the reserved label.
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

        view.setBackgroundResource(wish.promotion ? R.drawable.wish_list_item_bg_promo : R.drawable.wish_list_item_bg);

        if (item.wishTitle != null) item.wishTitle.setText(Html.fromHtml(wish.name));
        if (item.wishAuthor != null) item.wishAuthor.setText(Html.fromHtml(wish.owner.fullName));

        String url = "https://" + wish.images.getClosestImage(new ImageSize(item.wishCover.getMeasuredWidth(), item.wishCover.getMeasuredHeight())).substring(2);
        // Cleared first so a recycled tile does not show the previous cover while the new one loads.
        item.wishCover.setImageDrawable(null);
        ImageLoader.with(activity).load(url).into(item.wishCover, null);

        // Counts above 10000 are shown in whole thousands, e.g. 12345 shows "12K".
        int likesCount = wish.getLikesTotal();
        item.wishLikesCount.setText(likesCount > 10000 ? (likesCount / 1000) + "K" : "" + likesCount);
        int wantsCount = wish.getWantTooTotal();
        item.wishWantsCount.setText(wantsCount > 10000 ? (wantsCount / 1000) + "K" : "" + wantsCount);

        if (item.wishProgress != null) {
            // Full at status 1, otherwise paymentPercent / 100; 0 when payment is off.
            item.wishProgress.setScaleX(!wish.paymentOn ? 0.0f : wish.getStatusCode() == 1 ? 1.0f : wish.paymentPercent / 100.0f);
        }

        if (item.wishMoney != null) {
            if (wish.money != null) {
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
            // On the user's own wish the want count is hidden and the icon shows completion.
            if (wish.owner.id == User.currentUserId) {
                item.wishWantsCount.setVisibility(View.INVISIBLE);
                item.wishWantsIcon.setImageResource(wish.isIComplete() ? R.drawable.wish_cover_have_icon_done : R.drawable.wish_cover_have_icon);
            } else {
                item.wishWantsCount.setVisibility(View.VISIBLE);
                item.wishWantsIcon.setImageResource(wish.isIWant() ? R.drawable.ic_wish_list_want_active : R.drawable.ic_wish_list_want);
            }
        }
        return view;
    }

}
