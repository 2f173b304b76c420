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

public class WishListActivity$WishPairItemHolder {

        public Wish wish;

        @InjectView(R.id.collectionName) @Optional TextView collectionTitle;

        @InjectView(R.id.wishCover) public ImageView wishCover;

        @InjectView(R.id.wishTitle) @Optional public TextView wishTitle;
        @InjectView(R.id.wishAuthor) @Optional public TextView wishAuthor;



        @InjectView(R.id.wishLikesCount) public TextView wishLikesCount;
        @InjectView(R.id.wishWantsCount) public TextView wishWantsCount;

        @InjectView(R.id.wishMoney) @Optional public TextView wishMoney;

        @InjectView(R.id.likeButton) @Optional public FrameLayout likeButton;
        @InjectView(R.id.wantButton) @Optional public FrameLayout wantButton;

        @InjectView(R.id.fulfilledLabel) @Optional public ImageView fulfilledLabel;
        @InjectView(R.id.wishLikesIcon) @Optional public ImageView wishLikesIcon;
        @InjectView(R.id.wishWantsIcon) @Optional public ImageView wishWantsIcon;
        @InjectView(R.id.wishProgress) @Optional public View wishProgress;
        @InjectView(R.id.likesWantsBar) @Optional public View likesWantsBar;
        @InjectView(R.id.wishProgressHolder) @Optional public View wishProgressHolder;


        public WishListActivity$WishPairItemHolder(WishListActivity activity, View view) {
            // Binding goes through the generated ViewInjector. wish is not set here and stays null
            // until assigned.
            ButterKnife.inject(this, view);
        }


    }
