/*
 * Binds each view field of a WishPairItemHolder by id from a source through ButterKnife's Finder,
 * and clears them all again in reset.
 */
package com.valvaren.mwb.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.valvaren.mwb.R;

public class WishListActivity$WishPairItemHolder$$ViewInjector<T extends WishListActivity.WishPairItemHolder> implements ButterKnife.Injector<T> {
  /**
   * wishCover, wishLikesCount and wishWantsCount are looked up as required views. Every other id
   * is optional and yields null when the source lacks it, which leaves that field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.wantButton, null);
    // castView converts the found view to the field's declared type; the description string names
    // the field in its error message.
    target.wantButton = finder.castView(view, R.id.wantButton, "field 'wantButton'");
    view = finder.findOptionalView(source, R.id.likeButton, null);
    target.likeButton = finder.castView(view, R.id.likeButton, "field 'likeButton'");
    view = finder.findOptionalView(source, R.id.collectionName, null);
    target.collectionTitle = finder.castView(view, R.id.collectionName, "field 'collectionTitle'");
    // findRequiredView fails, with the given description, when the source has no view with this
    // id.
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
    view = finder.findOptionalView(source, R.id.wishProgress, null);
    // The three plain View fields need no cast, so the found view is assigned directly.
    target.wishProgress = view;
    view = finder.findOptionalView(source, R.id.likesWantsBar, null);
    target.likesWantsBar = view;
    view = finder.findOptionalView(source, R.id.wishProgressHolder, null);
    target.wishProgressHolder = view;
  }

  /**
   * Sets every field that inject assigns back to null, releasing the views.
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
