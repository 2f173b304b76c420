package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.views.SmartImageView;

/**
 * Holds information about the comments in the wish details screen.
 */
public final class WishCommentViewHolder {

    /**
     * Avatar of the comment author.
     */
    SmartImageView avatar;

    /**
     * Name of the comment author.
     */
    TextView authorName;

    /**
     * The text of the comment.
     */
    TextView commentText;

    /**
     * Icon of the like button of the comment.
     */
    ImageView likeIcon;

    /**
     * Number of likes on the comment.
     */
    TextView likeCount;

    /**
     * Label that appears next to the like.
     */
    TextView likeSwitchText;

    /**
     * The date the comment was posted.
     */
    TextView dateLabel;

    /**
     * The ID of the comment author.
     */
    long authorId;

    /**
     * Reference to the comment's data.
     */
    Comment comment;

    /**
     * Updates the like icon, the like count and the like label from the comment.
     */
    public final void updateLikeState() {
        // Reads the like state from the comment field, so comment must be set before every call.
        // getView assigns it on each bind, and the like listener reuses the same holder.
        likeIcon.setImageResource(comment.isLiked() ?
                R.drawable.ic_wish_list_like_active : R.drawable.ic_wish_like_empty);
        // A count of zero or below shows an empty label instead of "0".
        likeCount.setText(comment.getDisplayedLikesCount() > 0 ?
                (comment.getDisplayedLikesCount()) + "" : "");
        likeSwitchText.setText(comment.isLiked() ? R.string.unlike : R.string.like);
    }

}
