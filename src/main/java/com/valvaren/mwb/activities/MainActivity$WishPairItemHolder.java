/*
 * Holds the views of one wish cell in the main grid, together with the wish and the collection
 * that the cell shows. The constructor fills the annotated fields from the given view through
 * ButterKnife, which applies the matching ViewInjector. Fields marked @Optional stay null when the
 * layout lacks their id; the unmarked ones must be present.
 */
package com.valvaren.mwb.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.valvaren.mwb.R;

import unnamed.WishCollection;
import unnamed.Wish;

public class MainActivity$WishPairItemHolder {

    @Optional @InjectView(R.id.wantButton)
    public FrameLayout wantButton;

    @Optional @InjectView(R.id.likeButton)
    public FrameLayout likeButton;

    @Optional @InjectView(R.id.collectionName)
    public TextView collectionTitle;

    @InjectView(R.id.wishCover)
    public ImageView wishCover;

    @Optional @InjectView(R.id.wishTitle)
    public TextView wishTitle;

    @Optional @InjectView(R.id.wishAuthor)
    public TextView wishAuthor;

    @InjectView(R.id.wishLikesCount)
    public TextView wishLikesCount;

    @InjectView(R.id.wishWantsCount)
    public TextView wishWantsCount;

    @Optional @InjectView(R.id.wishMoney)
    public TextView wishMoney;

    @Optional @InjectView(R.id.fulfilledLabel)
    public ImageView fulfilledLabel;

    @Optional @InjectView(R.id.wishLikesIcon)
    public ImageView wishLikesIcon;

    @Optional @InjectView(R.id.wishWantsIcon)
    public ImageView wishWantsIcon;

    @Optional @InjectView(R.id.wishProgress)
    public View wishProgress;

    @Optional @InjectView(R.id.likesWantsBar)
    public View likesWantsBar;

    @Optional @InjectView(R.id.wishProgressHolder)
    public View wishProgressHolder;

    /**
     * Neither is set here: the constructor leaves both null, and other code assigns them.
     */
    public Wish wish;
    public WishCollection favorite;

    /**
     * The activity argument is not used; only the view is searched for the ids.
     */
    public MainActivity$WishPairItemHolder(MainActivity activity, View view) {
        ButterKnife.inject(this, view);
    }
}
