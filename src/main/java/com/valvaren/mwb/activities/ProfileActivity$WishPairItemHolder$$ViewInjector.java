/*
 * Binds the views of a wish pair item into the fields of ProfileActivity.WishPairItemHolder, and
 * unbinds them again. inject finds each id in the source through the ButterKnife finder and casts
 * it to the field's type. reset nulls the same fields so the holder no longer holds its views.
 */
package com.valvaren.mwb.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.valvaren.mwb.R;

public class ProfileActivity$WishPairItemHolder$$ViewInjector<T extends ProfileActivity.WishPairItemHolder> implements ButterKnife.Injector<T> {
  /**
   * Only wishCover, wishLikesCount and wishWantsCount use findRequiredView, so binding fails when
   * any of these three ids is missing. Every other lookup passes a null description, so a layout
   * without that id is tolerated and the field is left without a view. Code that reads those
   * fields has to allow for null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.wantButton, null);
    target.wantButton = finder.castView(view, R.id.wantButton, "field 'wantButton'");
    view = finder.findOptionalView(source, R.id.likeButton, null);
    target.likeButton = finder.castView(view, R.id.likeButton, "field 'likeButton'");
    view = finder.findOptionalView(source, R.id.collectionName, null);
    // The collectionName id fills the field named collectionTitle, so the id and the field name
    // differ here.
    target.collectionTitle = finder.castView(view, R.id.collectionName, "field 'collectionTitle'");
    view = finder.findRequiredView(source, R.id.wishCover, "field 'wishCover'");
    target.wishCover = finder.castView(view, R.id.wishCover, "field 'wishCover'");
    view = finder.findOptionalView(source, R.id.wishTitle, null);
    target.wishTitle = finder.castView(view, R.id.wishTitle, "field 'wishTitle'");
    view = finder.findOptionalView(source, R.id.wishAuthor, null);
    target.wishAuthor = finder.castView(view, R.id.wishAuthor, "field 'wishAuthor'");
    view = finder.findRequiredView(source, R.id.wishLikesCount, "field 'wishLikesCount'");
    target.wishLikesCount = finder.castView(view, R.id.wishLikesCount, "field 'wishLikesCount'");
    view = finder.findRequiredView(source, R.id.wishWantsCount, "field 'wishWantsCount'");
    target.wishWantsCount = finder.castView(view, R.id.wishWantsCount, "field 'wishWantsCount'");
    view = finder.findOptionalView(source, R.id.wishMoney, null);
    target.wishMoney = finder.castView(view, R.id.wishMoney, "field 'wishMoney'");
    view = finder.findOptionalView(source, R.id.fulfilledLabel, null);
    target.fulfilledLabel = finder.castView(view, R.id.fulfilledLabel, "field 'fulfilledLabel'");
    view = finder.findOptionalView(source, R.id.wishLikesIcon, null);
    target.wishLikesIcon = finder.castView(view, R.id.wishLikesIcon, "field 'wishLikesIcon'");
    view = finder.findOptionalView(source, R.id.wishWantsIcon, null);
    target.wishWantsIcon = finder.castView(view, R.id.wishWantsIcon, "field 'wishWantsIcon'");
    // These last three fields are declared as plain View, so the found view is assigned directly
    // with no cast.
    view = finder.findOptionalView(source, R.id.wishProgress, null);
    target.wishProgress = view;
    view = finder.findOptionalView(source, R.id.likesWantsBar, null);
    target.likesWantsBar = view;
    view = finder.findOptionalView(source, R.id.wishProgressHolder, null);
    target.wishProgressHolder = view;
  }

  /**
   * Clears every field that inject sets, in the same order. The holder's wish and position fields
   * are not touched.
   */
  @Override public void reset(T target) {
    target.wantButton = null;
    target.likeButton = null;
    target.collectionTitle = null;
    target.wishCover = null;
    target.wishTitle = null;
    target.wishAuthor = null;
    target.wishLikesCount = null;
    target.wishWantsCount = null;
    target.wishMoney = null;
    target.fulfilledLabel = null;
    target.wishLikesIcon = null;
    target.wishWantsIcon = null;
    target.wishProgress = null;
    target.likesWantsBar = null;
    target.wishProgressHolder = null;
  }
}
