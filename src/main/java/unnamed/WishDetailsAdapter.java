/*
 * Binds the rows of the wish details list: one main wish block, offer rows, comment rows, and
 * several header and placeholder rows, all read by position from the WishDetailsPresenter. getView
 * maps each item's type through WishDetailsSwitchMap.itemTypes to pick a layout. It inflates that
 * layout only when no recycled row is given, keeps a holder in the row's tag, and then rebinds
 * every view from the presenter's current data. Click listeners get a reference to this adapter,
 * so they reach the presenter through the package-visible wishDetails field. notifyDataSetChanged
 * makes the presenter rebuild its item list before the list view reads counts and rows again.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.views.SmartImageView;
import com.valvaren.mwb.views.TagsView;

public final class WishDetailsAdapter extends BaseAdapter {

    /**
     * The presenter of the activity. Manages the data of the wish and user interactions.
     */
    final WishDetailsPresenter wishDetails;

    /**
     * Manager used to inflate layout resources.
     */
    private final LayoutInflater inflater;

    /**
     * Access to the resources in XML.
     */
    private final Resources resources;

    /**
     * The size of the avatar images in pixels.
     */
    private final int avatarSize;

    /**
     * Listener for the like text of a comment; toggles the comment like.
     */
    private final View.OnClickListener likeTextListener = new CommentLikeClickListener(this);

    /**
     * Listener for the like icon of a comment.
     */
    private final View.OnClickListener likeIconListener = new ListItemClickListener(this);

    /**
     * Creates Adapter for the list of comments of the wish.
     *
     * @param wishDetails The presenter holding the wish data.
     * @param context     The context of the activity.
     */
    public WishDetailsAdapter(Context context, WishDetailsPresenter wishDetails) {

        // The inflater and resources are taken once from the context, so each getView call reuses
        // them instead of looking them up per row.
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.wishDetails = wishDetails;
        // The dimension is converted to pixels for the current display and truncated to an int.
        // The same square size is requested for every author, warrantor and comment avatar, so
        // getClosestImage is always asked for the same variant.
        this.avatarSize = (int) resources.getDimension(R.dimen.userAvatarSize);
    }

    /**
     * Provides localized text based on ID from XML resources.
     *
     * @param id The ID from R.
     * @return Text localized according to the current locale.
     */
    private String getString(int id) {
        return resources.getString(id);
    }

    /**
     * Formatting overload: params fill the placeholders of the resource string, as used for the
     * comment and offer counts in the headers.
     */
    private String getString(int id, Object... params) {
        return resources.getString(id, params);
    }

    /**
     * The row count comes from the presenter's item list, which rebuildItems refreshes in
     * notifyDataSetChanged below.
     */
    public int getCount() {
        return wishDetails.getItemCount();
    }

    /**
     * Rows read their data from the presenter by position, so no item object is returned here.
     */
    public Object getItem(int position) {
        return null;
    }

    /**
     * Ids are the positions themselves, so an id is not kept by an item when rows are inserted or
     * removed before it.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * The list view keeps one recycle pool per view type, so this count must cover every value
     * getItemViewType can return.
     */
    @Override
    public int getViewTypeCount() {
        return WishDetailsItemType.values().length;
    }

    /**
     * The code treats item types as starting at 1, so subtracting one gives the 0-based range the
     * list view requires; type 1 becomes view type 0.
     */
    public int getItemViewType(int position) {
        return wishDetails.getItem(position).type - 1;
    }

    /**
     * convertView only comes from the pool of the same view type, so a non-null row already
     * carries the holder class the chosen case expects. Each case builds its holder and listeners
     * once, on inflation, and rebinds data on every call. Any view that one branch changes must
     * therefore be reset in the opposite branch, or a recycled row shows an earlier position's
     * state.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        WishDetailsListItem item = wishDetails.getItem(position);
        // The item type minus one indexes WishDetailsSwitchMap.itemTypes, and the value found
        // there selects the case below.
        switch (WishDetailsSwitchMap.itemTypes[item.type - 1]) {
            case 1: {
                if (row == null) {
                    // Inflated with no parent, so the layout parameters on the XML root are not
                    // applied at this point.
                    row = inflater.inflate(R.layout.wish_details_image_and_main_controls, null);

                    // The holder is attached as the tag first, so later calls with this recycled
                    // row fetch every view from it without findViewById.
                    WishDetailsViewHolder holder = new WishDetailsViewHolder();
                    row.setTag(holder);

                    holder.urlSection = row.findViewById(R.id.urlSection);
                    holder.url = (TextView) row.findViewById(R.id.url);
                    // Listeners are created once per inflated row and receive this adapter, so
                    // they reach the current wish through the presenter rather than through data
                    // captured when the row was built.
                    holder.url.setOnClickListener(new WebsiteClickListener(this));

                    holder.authorBar = row.findViewById(R.id.wishAuthorBar);
                    holder.authorBar.setOnClickListener(new ProfileClickListener4(this));

                    holder.authorAvatar = (SmartImageView) row.findViewById(R.id.wishAuthorAvatar);
                    holder.dateLabel = (TextView) row.findViewById(R.id.wishDateLabel);
                    holder.authorName = (TextView) row.findViewById(R.id.wishAuthorName);

                    holder.warrantorBar = row.findViewById(R.id.wishWarrantorBar);
                    holder.warrantorAvatar = (SmartImageView) row.findViewById(R.id.wishWarrantorAvatar);
                    holder.warrantorName = (TextView) row.findViewById(R.id.wishWarrantorName);
                    holder.warrantorRemove = row.findViewById(R.id.wishWarrantorRemove);

                    // The remove listener is attached here even though the bind below may hide the
                    // warrantor bar or make the control invisible.
                    holder.warrantorRemove.setOnClickListener(new RemoveWarrantClickListener(this));

                    holder.coverImage = (SmartImageView) row.findViewById(R.id.wishCover);

                    holder.coverLikeButton = row.findViewById(R.id.wishCoverLikeButton);
                    holder.likeButtonButton = row.findViewById(R.id.wishCoverLikeButtonButton);
                    // The like, want and have listeners also receive the holder, so they can act
                    // on this row's cover buttons directly.
                    holder.likeButtonButton.setOnClickListener(new WishLikeClickListener4(this,
                            holder));
                    holder.coverLikeIcon = (ImageView) row.findViewById(R.id.wishCoverLikeIcon);
                    holder.coverLikesCount = (TextView) row.findViewById(R.id.wishCoverLikesCount);

                    holder.coverWantButton = row.findViewById(R.id.wishCoverWantButton);
                    holder.coverWantIcon = (ImageView) row.findViewById(R.id.wishCoverWantButtonIcon);
                    holder.coverWantText = (TextView) row.findViewById(R.id.wishCoverWantButtonText);

                    holder.coverHaveButton = row.findViewById(R.id.wishCoverHaveButton);
                    holder.wantButtonButton = row.findViewById(R.id.wishCoverWantButtonButton);
                    holder.wantButtonButton.setOnClickListener(new WishToggleClickListener(this,
                            holder));
                    holder.haveButtonButton = row.findViewById(R.id.wishCoverHaveButtonButton);
                    holder.haveButtonButton.setOnClickListener(new WishFulfillClickListener(this,
                            holder));
                    holder.coverHaveIcon = (ImageView) row.findViewById(R.id.wishCoverHaveButtonIcon);
                    holder.coverHaveText = (TextView) row.findViewById(R.id.wishCoverHaveButtonText);

                    holder.descriptionSection = row.findViewById(R.id.descriptionSection);
                    holder.description = (TextView) row.findViewById(R.id.wishDescription);

                    holder.chipInSection = row.findViewById(R.id.wishChipInSection);
                    holder.progressHolder = row.findViewById(R.id.wishProgressHolder);
                    holder.progressBar = row.findViewById(R.id.wishProgress);

                    holder.chipInButton = (TextView) row.findViewById(R.id.chipInButton);
                    holder.chipInButtonHolder = row.findViewById(R.id.chipInButtonHolder);
                    holder.chipInButton.setOnClickListener(new ChipInClickListener(this));

                    holder.priceLabel = (TextView) row.findViewById(R.id.wishPriceLabel);
                    holder.priceProgressLabel = (TextView) row.findViewById(R.id.wishPriceProgressLabel);
                    holder.priceTagText = (TextView) row.findViewById(R.id.wishDetailsPriceTagText);

                    holder.likersBar = row.findViewById(R.id.wishDetailsStatsLikers);
                    holder.likesCount = (TextView) row.findViewById(R.id.wishDetailsStatsLikesCount);
                    row.findViewById(R.id.wishDetailsStatsLikesLabel);
                    // Each stat bar gets its own listener. The bind below makes a bar unclickable
                    // when its total is zero.
                    holder.likersBar.setOnClickListener(new OffersClickListener(this));

                    holder.wantersBar = row.findViewById(R.id.wishDetailsStatsWanters);
                    holder.wantsCount = (TextView) row.findViewById(R.id.wishDetailsStatsWantsCount);
                    row.findViewById(R.id.wishDetailsStatsWantsLabel);
                    holder.wantersBar.setOnClickListener(new SupportersClickListener(this));

                    holder.haversBar = row.findViewById(R.id.wishDetailsStatsHavers);
                    holder.havesCount = (TextView) row.findViewById(R.id.wishDetailsStatsHavesCount);
                    row.findViewById(R.id.wishDetailsStatsHavesLabel);
                    holder.haversBar.setOnClickListener(new ContributorsClickListener(this));

                    holder.backersBar = row.findViewById(R.id.wishDetailsStatsBackers);
                    holder.backersCount = (TextView) row.findViewById(R.id.wishDetailsStatsBackersCount);
                    row.findViewById(R.id.wishDetailsStatsBackersLabel);
                    holder.backersBar.setOnClickListener(new RedeemersClickListener(this));

                    holder.tagsView = (TagsView) row.findViewById(R.id.wishDetailsTagsView);
                    // Tag taps are reported through OpenTagCallback, which also receives this
                    // adapter.
                    holder.tagsView.setListener(new OpenTagCallback(this));

                    holder.emergencySpacing = row.findViewById(R.id.emergencySpacing);
                    holder.statsDivider = row.findViewById(R.id.wishDetailsStatsDivider3);
                }
                WishDetailsViewHolder holder = (WishDetailsViewHolder) row.getTag();
                // Everything below is skipped while the presenter has no wish yet, leaving the
                // inflated or recycled views as they are.
                Wish wish = wishDetails.getWish();
                if (wish != null) {
                    // The presenter is handed the like, have and want buttons so it can set their
                    // enabled state before the rest of the block is rebound.
                    wishDetails.restoreEnabledStates(holder.likeButtonButton,
                            holder.haveButtonButton,
                            holder.wantButtonButton);

                    wishDetails.bindDescription();
                    // Only the source domain is displayed. The section is removed from the layout
                    // with GONE when the source URL is null or empty.
                    if(wish.sourceUrl == null || wish.sourceUrl.length() == 0) {
                        holder.urlSection.setVisibility(View.GONE);
                    }
                    else {
                        holder.url.setText(wish.sourceDomain);
                        holder.urlSection.setVisibility(View.VISIBLE);
                    }
                    // The rest of the block is bound only when the wish has an owner; owner fields
                    // are read without further checks below.
                    if(wish.owner != null) {
                        if(wish.getViewer() != null) {
                            holder.warrantorBar.setVisibility(View.VISIBLE);
                            holder.warrantorAvatar.setImageURL(
                                    wish.getViewer().images.getClosestImage(new ImageSize(avatarSize, avatarSize)));
                            // The viewer's name is wrapped in bold HTML and followed by a gendered
                            // phrase: sex 1 picks the _m string, 2 picks _f, and any other value
                            // picks the neutral string. Html.fromHtml then renders the bold part.
                            String text = "<b>" + wish.getViewer().fullName + "</b> ";
                            text += getString(wish.getViewer().sex == 1 ?
                                    R.string.text_notification_wish_book_m :
                                    wish.getViewer().sex == 2 ?
                                    R.string.text_notification_wish_book_f :
                                    R.string.text_notification_wish_book);

                            holder.warrantorName.setText(Html.fromHtml(text));
                            // The remove control is shown only when the current user is the wish
                            // owner or the viewer shown here. Otherwise INVISIBLE keeps its space,
                            // so the bar layout does not shift.
                            if(wish.owner.id == User.currentUserId ||
                                    wish.getViewer().id == User.currentUserId) {
                                holder.warrantorRemove.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.warrantorRemove.setVisibility(View.INVISIBLE);
                            }
                        }
                        else {
                            holder.warrantorBar.setVisibility(View.GONE);
                        }
                        // The backers bar and its divider are hidden together, so a wish with 0
                        // payment backers shows neither an empty stat nor a dangling divider.
                        if(wish.paymentBackersCount == 0) {
                            holder.backersBar.setVisibility(View.GONE);
                            holder.statsDivider.setVisibility(View.GONE);
                        }
                        else {
                            holder.backersBar.setVisibility(View.VISIBLE);
                            holder.statsDivider.setVisibility(View.VISIBLE);
                        }
                        // A stat with a zero total is dimmed to 30% opacity and made unclickable,
                        // so its listener cannot open an empty list. Both branches set alpha and
                        // clickability because a recycled row keeps the previous wish's values.
                        if(wish.getLikesTotal() == 0) {
                            holder.likersBar.setAlpha(0.3f);
                            holder.likersBar.setClickable(false);
                        }
                        else {
                            holder.likersBar.setAlpha(1f);
                            holder.likersBar.setClickable(true);
                        }
                        if(wish.getWantTooTotal() == 0) {
                            holder.wantersBar.setClickable(false);
                            holder.wantersBar.setAlpha(0.3f);
                        }
                        else {
                            holder.wantersBar.setClickable(true);
                            holder.wantersBar.setAlpha(1f);
                        }
                        if(wish.getCompleteTotal() == 0) {
                            holder.haversBar.setClickable(false);
                            holder.haversBar.setAlpha(0.3f);
                        }
                        else {
                            holder.haversBar.setClickable(true);
                            holder.haversBar.setAlpha(1f);
                        }
                        holder.authorAvatar.setImageURL(
                                wish.owner.images.getClosestImage(new ImageSize(avatarSize, avatarSize)));
                        holder.authorName.setText(Html.fromHtml(wish.owner.fullName));
                        // Clearing the text when there is no creation date stops a recycled row
                        // from showing the previous wish's date.
                        if(wish.dateCreated != null) {
                            holder.dateLabel.setText(WishUtils.timeAgo(wish.dateCreated.getTime(),
                                    holder.dateLabel.getContext()));
                        }
                        else {
                            holder.dateLabel.setText("");
                        }
                        // The cover is sized to the screen width, so a square of widthPixels by
                        // widthPixels is requested; a 1080-pixel-wide screen asks for 1080x1080.
                        int coverSize = resources.getDisplayMetrics().widthPixels;
                        holder.coverImage.setImageURL(
                                wish.images.getClosestImage(new
                                        ImageSize(coverSize, coverSize)));
                        holder.coverImage.setVisibility(View.VISIBLE);

                        // Each cover button (like, have, want) switches its background, icon and
                        // text color together between the pressed and normal styles, driven by the
                        // wish's own flags.
                        holder.coverLikeButton.setBackgroundResource(wish.isLiked() ?
                                R.drawable.wish_cover_want_have_bg_pressed :
                                R.drawable.wish_cover_want_have_bg_normal);
                        holder.coverLikeIcon.setImageResource(wish.isLiked() ?
                                R.drawable.wish_cover_like_active :
                                R.drawable.wish_cover_like_inactive);
                        holder.coverLikesCount.setTextColor(resources.getColor(wish.isLiked() ?
                                R.color.wishCoverWantHaveTextPressed : R.color.wishCoverWantHaveTextNormal));
                        // The count is concatenated into a String because TextView.setText with an
                        // int would treat it as a string resource id.
                        holder.coverLikesCount.setText("" + wish.getLikesTotal());
                        holder.coverHaveButton.setBackgroundResource(wish.isIComplete() ?
                                R.drawable.wish_cover_want_have_bg_pressed :
                                R.drawable.wish_cover_want_have_bg_normal);
                        holder.coverHaveIcon.setImageResource(wish.isIComplete() ?
                                R.drawable.wish_cover_have_icon_active : R.drawable.wish_cover_have_icon);
                        holder.coverHaveText.setTextColor(resources.getColor(wish.isIComplete() ?
                                R.color.wishCoverWantHaveTextPressed : R.color.wishCoverWantHaveTextNormal));

                        holder.coverWantButton.setBackgroundResource(wish.isIWant() ?
                                R.drawable.wish_cover_want_have_bg_pressed :
                                R.drawable.wish_cover_want_have_bg_normal);
                        holder.coverWantIcon.setImageResource(wish.isIWant() ?
                                R.drawable.wish_cover_want_icon_active : R.drawable.wish_cover_want_icon);
                        holder.coverWantText.setTextColor(resources.getColor(wish.isIWant() ?
                                R.color.wishCoverWantHaveTextPressed : R.color.wishCoverWantHaveTextNormal));

                        // The description is rendered as HTML, and its section is removed from the
                        // layout when the description is null or empty.
                        if (wish.description == null || wish.description.length() == 0) {
                            holder.descriptionSection.setVisibility(View.GONE);
                        } else {
                            holder.descriptionSection.setVisibility(View.VISIBLE);
                            holder.description.setText(Html.fromHtml(wish.description));
                        }

                        // The chip-in section appears only for wishes with a money text. Inside
                        // it, the code picks between a collecting layout and a collected-or-closed
                        // layout.
                        if(wish.money != null) {
                            holder.chipInSection.setVisibility(View.VISIBLE);

                            // Money is still being collected for this wish
                            if (wish.paymentPercent < 100 && wish.getStatusCode() != 1) {
                                // The collecting layout applies while paymentPercent is below 100
                                // and the status code is not 1. In that case the presenter's
                                // pricing mode is set to MONEY_WAITING.
                                wishDetails.setPricingMode(WishChipInState.MONEY_WAITING);
                                // The chip-in button shows only when paymentStatus is true and the
                                // wish has either no collection or a collection with details.
                                // INVISIBLE keeps the button's space so the price labels stay in
                                // place.
                                holder.chipInButtonHolder.setVisibility(wish.paymentStatus
                                        && (wish.collection == null
                                            || wish.collection.details != null)?
                                        View.VISIBLE : View.INVISIBLE);
                                holder.chipInButtonHolder.setBackgroundResource(R.color.wishDetailsChipInBg);
                                holder.chipInButton.setText(R.string.chip_in);
                                // When the amount still needed equals the full price, only the
                                // plain price tag is shown and the progress bar is removed. For
                                // example, priceValue 100 with paymentNeed 100 shows the tag,
                                // while paymentNeed 40 takes the progress layout.
                                if(wish.paymentNeed == wish.priceValue) {
                                    holder.priceLabel.setVisibility(View.INVISIBLE);
                                    holder.priceProgressLabel.setVisibility(View.INVISIBLE);
                                    holder.priceTagText.setVisibility(View.VISIBLE);
                                    holder.priceTagText.setText(Html.fromHtml(wish.money));
                                    holder.progressHolder.setVisibility(View.GONE);
                                }
                                else {
                                    // Passing 0 to addRule clears ALIGN_PARENT_TOP, and the label
                                    // is aligned vertically with the chip-in button holder. These
                                    // params belong to the reused view, so every branch rewrites
                                    // the same three rules.
                                    RelativeLayout.LayoutParams labelParams =
                                            (RelativeLayout.LayoutParams) holder.priceLabel.getLayoutParams();
                                    labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                                    labelParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.chipInButtonHolder);
                                    labelParams.addRule(RelativeLayout.ALIGN_TOP,R.id.chipInButtonHolder);
                                    holder.priceLabel.setVisibility(View.VISIBLE);
                                    holder.priceProgressLabel.setVisibility(View.VISIBLE);
                                    holder.priceTagText.setVisibility(View.INVISIBLE);
                                    // The large label shows the raised amount; the smaller label
                                    // reads the localized prefix followed by the total money text.
                                    holder.priceLabel.setText(Html.fromHtml(wish.moneyRaised));
                                    holder.priceProgressLabel.setText(Html.fromHtml(
                                            getString(R.string.raised_out_of) + " " + wish.money));
                                    holder.progressHolder.setVisibility(View.VISIBLE);
                                    // The bar is scaled horizontally by the paid fraction using
                                    // float division, so paymentPercent 60 gives a scale of 0.6
                                    // rather than the integer result 0.
                                    holder.progressBar.setScaleX(wish.paymentPercent/100f);
                                }
                            } else {
                                // Reached when paymentPercent is 100 or more, or the status code
                                // is 1: the full price is shown with a full bar.
                                holder.priceLabel.setVisibility(View.VISIBLE);
                                holder.priceProgressLabel.setVisibility(View.VISIBLE);
                                holder.priceTagText.setVisibility(View.INVISIBLE);
                                holder.priceLabel.setText(Html.fromHtml(wish.money));
                                holder.progressBar.setScaleX(1f);
                                holder.progressHolder.setVisibility(View.VISIBLE);
                                // Redeem controls apply only to the wish owner who has not marked
                                // the wish complete. Everyone else takes the last branch, where
                                // the button is hidden.
                                if (wish.owner.id == User.currentUserId && !wish.isIComplete()) {
                                    if (wish.payments != null) {
                                        // payments holds a status string. Each recognised value
                                        // sets the button text, enabled state, background and
                                        // progress label together.
                                        holder.chipInButtonHolder.setVisibility(View.VISIBLE);

                                        // Redeeming waits until the completed amount reaches the
                                        // price. With priceValue 100 and paymentCompleteAmount 70,
                                        // the button is disabled and the mode is set to
                                        // MONEY_WAITING, whatever the payments string says.
                                        if(wish.paymentCompleteAmount < wish.priceValue) {
                                            holder.chipInButton.setEnabled(false);
                                            holder.chipInButtonHolder.setBackgroundResource(R.color.wishDetailsChipInBgInactive);
                                            holder.priceProgressLabel.setText(
                                                    getString(R.string.title_wish_redeem_money_waiting));
                                            holder.chipInButton.setText(
                                                    getString(R.string.button_wish_redeem_money_waiting));
                                            wishDetails.setPricingMode(WishChipInState.MONEY_WAITING);
                                        }
                                        else if (wish.payments.equals("active")) {

                                            // "active" is the only named status that enables
                                            // redeeming and sets MONEY_RAISED. The other named
                                            // statuses leave the presenter's pricing mode as it
                                            // was.
                                            holder.chipInButton.setText(R.string.button_wish_redeem_money);
                                            holder.chipInButton.setEnabled(true);
                                            holder.chipInButtonHolder.setBackgroundResource(R.color.wishDetailsChipInBg);
                                            holder.priceProgressLabel.setText(
                                                    getString(R.string.wish_fulfilled_money_raised));
                                            wishDetails.setPricingMode(WishChipInState.MONEY_RAISED);
                                        }
                                        else if (wish.payments.equals("stopped")) {
                                            // The stopped, refunded, processing, approved,
                                            // desapproved and complete statuses all disable the
                                            // button and use the inactive background; they differ
                                            // only in their texts.
                                            holder.chipInButton.setEnabled(false);
                                            holder.chipInButtonHolder.setBackgroundResource(R.color.wishDetailsChipInBgInactive);
                                            holder.priceProgressLabel.setText(
                                                    getString(R.string.title_wish_redeem_money_stopped));
                                            holder.chipInButton.setText(
                                                    getString(R.string.button_wish_redeem_money_stopped));
                                        }
                                        else if (wish.payments.equals("refunded")) {
                                            holder.chipInButton.setEnabled(false);
                                            holder.chipInButtonHolder.setBackgroundResource(R.color.wishDetailsChipInBgInactive);
                                            holder.priceProgressLabel.setText(
                                                    getString(R.string.title_wish_redeem_money_refunded));
                                            holder.chipInButton.setText(
                                                    getString(R.string.button_wish_redeem_money_refunded));
                                        }
                                        else if (wish.payments.equals("processing")) {
                                            holder.chipInButton.setEnabled(false);
                                            holder.chipInButtonHolder.setBackgroundResource(R.color.wishDetailsChipInBgInactive);
                                            holder.priceProgressLabel.setText(
                                                    getString(R.string.title_wish_redeem_money_processing));
                                            holder.chipInButton.setText(
                                                    getString(R.string.button_wish_redeem_money_processing));
                                        }
                                        else if (wish.payments.equals("approved")) {
                                            holder.chipInButton.setEnabled(false);
                                            holder.chipInButtonHolder.setBackgroundResource(R.color.wishDetailsChipInBgInactive);
                                            holder.priceProgressLabel.setText(
                                                    getString(R.string.title_wish_redeem_money_approved));
                                            holder.chipInButton.setText(
                                                    getString(R.string.button_wish_redeem_money_approved));
                                        }
                                        else if (wish.payments.equals("desapproved")) {
                                            holder.chipInButton.setEnabled(false);
                                            holder.chipInButtonHolder.setBackgroundResource(R.color.wishDetailsChipInBgInactive);
                                            holder.priceProgressLabel.setText(
                                                    getString(R.string.title_wish_redeem_money_disapproved));
                                            holder.chipInButton.setText(
                                                    getString(R.string.button_wish_redeem_money_disapproved));
                                        }
                                        else if (wish.payments.equals("complete")) {
                                            holder.chipInButton.setEnabled(false);
                                            holder.chipInButtonHolder.setBackgroundResource(R.color.wishDetailsChipInBgInactive);
                                            holder.priceProgressLabel.setText(
                                                    getString(R.string.title_wish_redeem_money_complete));
                                            holder.chipInButton.setText(
                                                    getString(R.string.button_wish_redeem_money_complete));
                                        } else {
                                            // Any status not matched above is shown like "active",
                                            // with an enabled redeem button, but the pricing mode
                                            // is left unchanged.
                                            holder.chipInButton.setText(R.string.button_wish_redeem_money);
                                            holder.chipInButton.setEnabled(true);
                                            holder.chipInButtonHolder.setBackgroundResource(R.color.wishDetailsChipInBg);
                                            holder.priceProgressLabel.setText(
                                                    getString(R.string.wish_fulfilled_money_raised));
                                        }
                                    } else {
                                        // Without a payment status, the button is hidden but keeps
                                        // its space, and the label reports the money as raised.
                                        holder.chipInButtonHolder.setVisibility(View.INVISIBLE);
                                        holder.priceProgressLabel.setText(
                                                getString(R.string.wish_fulfilled_money_raised));
                                    }
                                    // The same alignment as the collecting layout, applied after
                                    // every status branch so the label lines up with the button
                                    // holder.
                                    RelativeLayout.LayoutParams labelParams =
                                            (RelativeLayout.LayoutParams) holder.priceLabel.getLayoutParams();
                                    labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                                    labelParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.chipInButtonHolder);
                                    labelParams.addRule(RelativeLayout.ALIGN_TOP,R.id.chipInButtonHolder);

                                }
                                else {
                                    // With the button hidden, the label is pinned to the parent
                                    // top, and the two anchor rules set by the other branches are
                                    // overwritten.
                                    RelativeLayout.LayoutParams labelParams =
                                            (RelativeLayout.LayoutParams) holder.priceLabel.getLayoutParams();
                                    labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    labelParams.addRule(RelativeLayout.ALIGN_BOTTOM,-1);
                                    labelParams.addRule(RelativeLayout.ALIGN_TOP,-1);
                                    holder.chipInButtonHolder.setVisibility(View.INVISIBLE);
                                    holder.priceProgressLabel.setText(
                                            getString(R.string.wish_fulfilled_money_raised));
                                }
                            }
                        } else {
                            holder.chipInSection.setVisibility(View.GONE);
                        }

                        // The extra spacing appears only when money is null and the description is
                        // non-empty, that is, when a description is shown without a chip-in
                        // section below it.
                        if(wish.money == null && wish.description != null && wish.description.length() > 0) {
                            holder.emergencySpacing.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.emergencySpacing.setVisibility(View.GONE);
                        }

                        // The same String conversion as the cover count, so the numbers are not
                        // read as resource ids.
                        holder.likesCount.setText("" + wish.getLikesTotal());
                        holder.wantsCount.setText("" + wish.getWantTooTotal());
                        holder.havesCount.setText("" + wish.getCompleteTotal());
                        holder.backersCount.setText("" + wish.paymentBackersCount);

                        // Tags are shown only when the list is non-null and non-empty.
                        // requestLayout asks for the tags view to be measured again for the new
                        // set.
                        if (wish.tags != null && wish.tags.size() != 0) {
                            holder.tagsView.setVisibility(View.VISIBLE);
                            holder.tagsView.setTags(wish.tags);
                            holder.tagsView.requestLayout();
                        }
                        else {
                            holder.tagsView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
            case 2: {
                if (row == null) {
                    row = inflater.inflate(R.layout.wish_offer_item, null);
                    // Offer rows: each bind overwrites all three texts and the URL, so nothing
                    // carries over from a recycled row.
                    OfferViewHolder holder = new OfferViewHolder((byte) 0);
                    row.setTag(holder);
                    holder.primaryView = (TextView) row.findViewById(R.id.wishOfferShop);
                    holder.secondaryView = (TextView) row.findViewById(R.id.wishOfferPrice);
                    holder.tertiaryView = (TextView) row.findViewById(R.id.wishOfferName);
                }
                OfferViewHolder holder = (OfferViewHolder) row.getTag();
                OfferRow offer = item.offer;
                // The shop name alone is shown when offerName is empty. Otherwise both names go
                // through "%1$s: %2$s", giving text like "ShopA: NameB"; each part is passed
                // through CustomDimensions.toDisplayText.
                holder.primaryView.setText(TextUtils.isEmpty(offer.offerName) ?
                        CustomDimensions.toDisplayText(offer.shopName) : String.format("%1$s: %2$s",
                        CustomDimensions.toDisplayText(offer.shopName),
                        CustomDimensions.toDisplayText(offer.offerName)));
                holder.tertiaryView.setText(CustomDimensions.toDisplayText(offer.offerModel));
                // The price text is empty when offerPrice is null, the bare price when the
                // currency is null, and otherwise "price currency", for example "19.99 EUR".
                holder.secondaryView.setText(offer.offerPrice == null ? "" :
                        offer.offerCurrency == null ? offer.offerPrice :
                                String.format("%1$s %2$s", offer.offerPrice, offer.offerCurrency));
                // The offer URL is stored on the holder on each bind.
                holder.offerUrl = offer.offerUrl;
                break;
            }
            // Comment rows share the two adapter-level listeners. The holder is also set as the
            // tag of the like text and the like icon, which is how CommentLikeClickListener finds
            // the comment and the row to update from the clicked view.
            case 3:
                if (row == null) {
                    row = inflater.inflate(R.layout.wish_comment_item, null);
                    WishCommentViewHolder commentHolder = new WishCommentViewHolder();
                    row.setTag(commentHolder);
                    commentHolder.avatar = (SmartImageView) row.findViewById(R.id.commentAuthorAvatar);
                    commentHolder.authorName = (TextView) row.findViewById(R.id.wishAuthorName);
                    commentHolder.commentText = (TextView) row.findViewById(R.id.wishCommentText);
                    commentHolder.likeIcon = (ImageView) row.findViewById(R.id.commentLikeIcon);
                    commentHolder.dateLabel = (TextView) row.findViewById(R.id.wishDateLabel);
                    commentHolder.likeCount = (TextView) row.findViewById(R.id.commentLikeCount);
                    commentHolder.likeSwitchText = (TextView) row.findViewById(R.id.commentLikeSwitchText);
                    commentHolder.likeSwitchText.setOnClickListener(likeTextListener);
                    commentHolder.likeIcon.setOnClickListener(likeIconListener);
                    commentHolder.likeSwitchText.setTag(commentHolder);
                    commentHolder.likeIcon.setTag(commentHolder);
                }
                WishCommentViewHolder commentHolder = (WishCommentViewHolder) row.getTag();
                Comment comment = item.comment;
                // The comment must be assigned before updateLikeState, which reads holder.comment
                // for the icon, the count and the label.
                commentHolder.comment = comment;
                commentHolder.updateLikeState();
                commentHolder.avatar.setImageURL(comment.user.images.getClosestImage(new ImageSize(avatarSize, avatarSize)));
                commentHolder.authorName.setText(Html.fromHtml(comment.user.fullName));
                commentHolder.commentText.setText(Html.fromHtml(comment.text));
                // The comment date is passed to WishUtils.timeAgo as stored, whereas the wish
                // block passes dateCreated.getTime().
                commentHolder.dateLabel.setText(WishUtils.timeAgo(comment.date, commentHolder.dateLabel.getContext()));
                commentHolder.authorId = comment.user.id;
                break;
            // Placeholder row: inflated only, with nothing bound.
            case 4:
                if (row == null) {
                    row = inflater.inflate(R.layout.comment_bar_placeholder, null);
                }
                break;
            case 5:
                if(row == null) {
                    row = inflater.inflate(R.layout.comments_header, null);
                    TextViewHolder commentsHeaderHolder = new TextViewHolder((byte) 0);
                    row.setTag(commentsHeaderHolder);
                    commentsHeaderHolder.textView = (TextView)row.findViewById(R.id.allCommentsLabel);
                }
                TextViewHolder commentsHeaderHolder = (TextViewHolder) row.getTag();
                // The header count is the size of the wish's comment list, formatted into the
                // all_comments string.
                int count = wishDetails.getWish().getComments().size();
                commentsHeaderHolder.textView.setText(getString(R.string.all_comments, Integer.valueOf(count)));
                break;
            // Offers header: its listeners are created on every bind, each replacing the one set
            // on the recycled views.
            case 6:
                if(row == null) {
                    row = inflater.inflate(R.layout.offers_header, null);
                    TwoTextViewHolder offersHeaderHolder = new TwoTextViewHolder((byte) 0);
                    row.setTag(offersHeaderHolder);
                    offersHeaderHolder.primaryView = (TextView)row.findViewById(R.id.allOffersLabel);
                    offersHeaderHolder.secondaryView = (TextView)row.findViewById(R.id.wishDetailsOfferOrderLabel);
                }
                TwoTextViewHolder offersHeaderHolder = (TwoTextViewHolder) row.getTag();
                // While all offers are shown, the header offers to minimize them. Otherwise it
                // shows the total offer count from the presenter.
                String allOffers = wishDetails.isShowingAll() ? getString(R.string.minimize_offers) :
                        getString(R.string.all_offers, Integer.valueOf(wishDetails.getOfferCount()));
                offersHeaderHolder.primaryView.setText(allOffers);
                offersHeaderHolder.primaryView.setOnClickListener(new ToggleShowAllClickListener(this));
                // The sort label names the other order: with SortMode.RATING active it shows
                // by_price, and in any other mode it shows by_rating.
                offersHeaderHolder.secondaryView.setText(wishDetails.getSortMode() == SortMode.RATING ?
                        R.string.by_price : R.string.by_rating);
                offersHeaderHolder.secondaryView.setOnClickListener(new SortModeClickListener(this));
                break;
            // Loading header: inflated only, with no data bound.
            case 7:
                if(row == null) {
                    row = inflater.inflate(R.layout.offers_loading_header, null);
                }
                break;
            // Any other mapped value returns convertView unchanged.
            default:
                break;
        }

        return row;
    }

    /**
     * The presenter's item list is rebuilt first, so getCount and getView, queried again after
     * super notifies observers, see the new items rather than the old list.
     */
    @Override
    public void notifyDataSetChanged() {
        wishDetails.rebuildItems();
        super.notifyDataSetChanged();
    }
}
