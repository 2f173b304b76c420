package com.valvaren.mwb.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.valvaren.mwb.R;

import unnamed.Wish;

public class FriendsActivity$WishPairItemHolder {
        @InjectView(R.id.wishTitle) @Optional public TextView wishTitle;
        @InjectView(R.id.collectionName) @Optional TextView collectionTitle;
        @InjectView(R.id.wishLikesCount) public TextView wishLikesCount;
        @InjectView(R.id.wishWantsCount) public TextView wishWantsCount;
        @InjectView(R.id.wishMoney) @Optional public TextView wishMoney;
        /**
         * Not injected, so it stays null until assigned.
         */
        public Wish wish;

        @InjectView(R.id.wishCover) public ImageView wishCover;

        @InjectView(R.id.wishLikesIcon) @Optional public ImageView wishLikesIcon;
        @InjectView(R.id.wishWantsIcon) @Optional public ImageView wishWantsIcon;

        @InjectView(R.id.wantButton) @Optional public FrameLayout wantButton;
        @InjectView(R.id.likeButton) @Optional public FrameLayout likeButton;
        @InjectView(R.id.fulfilledLabel) @Optional public ImageView fulfilledLabel;

        @InjectView(R.id.wishAuthor) @Optional public TextView wishAuthor;

        @InjectView(R.id.wishProgress) @Optional public View wishProgress;
        @InjectView(R.id.wishProgressHolder) @Optional public View wishProgressHolder;
        @InjectView(R.id.likesWantsBar) @Optional public View likesWantsBar;

        /**
         * Views are bound in the constructor, so they are ready as soon as the holder exists.
         */
        public FriendsActivity$WishPairItemHolder(FriendsActivity activity, View root) {
            ButterKnife.inject(this, root);
        }
    }
