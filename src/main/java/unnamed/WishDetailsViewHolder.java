/*
 * Plain field holder that caches the views of the main wish block row. WishDetailsAdapter fills it
 * once when the row is inflated and reads it back from the row's tag on each bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvaren.mwb.views.SmartImageView;
import com.valvaren.mwb.views.TagsView;

public final class WishDetailsViewHolder {

	SmartImageView warrantorAvatar;
	View chipInButtonHolder;
	TextView chipInButton;
	TextView likesCount;
	TextView priceTagText;
	TextView dateLabel;
	TextView authorName;
	ImageView coverHaveIcon;
	SmartImageView coverImage;
	/**
	 * Package-private constructor, so only code in this package, such as WishDetailsAdapter,
	 * creates holders.
	 */
	WishDetailsViewHolder() {}

	View coverHaveButton;
	View emergencySpacing;
	View haversBar;
	View statsDivider;
	TextView description;
	TagsView tagsView;
	TextView coverWantText;
	View descriptionSection;
	TextView priceLabel;
	ImageView coverWantIcon;
	View chipInSection;
	TextView backersCount;
	TextView warrantorName;
	TextView wantsCount;
	TextView havesCount;
	View wantButtonButton;
	View coverWantButton;
	View likersBar;
	View wantersBar;
	TextView coverHaveText;
	SmartImageView authorAvatar;
	View warrantorRemove;
	ImageView coverLikeIcon;

	/**
	 * The ...ButtonButton fields are the clickable areas that get listeners, while the matching
	 * cover fields hold the backgrounds, icons and texts that show state.
	 */
	View likeButtonButton;
	View progressHolder;
	View urlSection;
	View progressBar;
	TextView url;
	TextView coverLikesCount;
	TextView priceProgressLabel;
	View authorBar;
	View warrantorBar;
	View coverLikeButton;
	View haveButtonButton;
	View backersBar;
}
