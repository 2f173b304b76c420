/*
 * Opens the likers list of a comment row when tapped, but only when the comment shows at least one
 * like. The view's tag must hold that row's WishCommentViewHolder, or the cast fails.
 */
package unnamed;

import android.view.View;

final class ListItemClickListener implements View.OnClickListener {
    private WishDetailsAdapter adapter;

    ListItemClickListener(WishDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        WishCommentViewHolder holder = (WishCommentViewHolder) v.getTag();

        if (holder.comment.getDisplayedLikesCount() > 0) {
            adapter.wishDetails.openCommentLikers(holder.comment.id);
        }
    }
}
