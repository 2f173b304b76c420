package unnamed;

import android.view.View;

/**
 * Listener for the like text of a comment.
 */
final class CommentLikeClickListener implements View.OnClickListener {

    /**
     * Reference to the adapter of the list.
     */
    private WishDetailsAdapter adapter;

    /**
     * Registers the listener with its corresponding adapter.
     *
     * @param adapter Reference to the caller adapter.
     */
    CommentLikeClickListener(WishDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The holder is the tag set on the like text in getView. After toggling, that row's like
        // views refresh at once without rebuilding the list.
        WishCommentViewHolder holder = (WishCommentViewHolder) v.getTag();
        adapter.wishDetails.toggleCommentLike(holder.comment);
        holder.updateLikeState();
    }
}
