/*
 * Shows a paged grid of wishes, either those with a tag (TYPE 0) or those in one collection (TYPE
 * 1), chosen by the intent's TYPE and ID extras. loadData resets the paging state and asks the
 * service for page 0, once the model is ready or after a collection's wish list changes. Replies
 * arrive in onEvent and are appended only when they are for the current tag or collection and
 * carry the page right after lastLoadedPage. Each accepted page also sets hasMore, the next cursor
 * and the footer's visibility. Static accessors expose the paging state and the wish list to code
 * outside the class.
 */
package com.valvaren.mwb.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvaren.mwb.R;

import java.util.ArrayList;

import unnamed.ServiceAction;
import unnamed.CloseClickListener;
import unnamed.NewWishClickListener3;
import unnamed.WishListScrollListener;
import unnamed.NewWishRequestClickListener;
import unnamed.WishListAdapter4;
import unnamed.WishCollection;
import unnamed.User;
import unnamed.Wish;
import unnamed.ErrorLogger;
import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

public class WishListActivity extends BaseActivity {


    /**
     * Shown in place of the grid when an accepted page leaves the adapter with no items.
     */
    private View emptyView;

    @Override
    final void onEvent(ServiceAction action, Object data) {
        if (action == ServiceAction.ModelReady) {
            loadData();
        } else if (action == ServiceAction.GetWishesByTag) {
            // Progress is hidden and the grid revealed even when the reply is then rejected.
            if (type == 0) {
                hideProgress();
                gridView.setVisibility(View.VISIBLE);
                // A tag reply holds the page, tag, wishes, more-pages flag and next cursor, in
                // that order.
                Integer page = (Integer) ((Object[]) data)[0];
                String replyTag = (String) ((Object[]) data)[1];
                ArrayList<Wish> tagWishes = (ArrayList<Wish>) ((Object[]) data)[2];

                // Accept only the page that follows the last loaded one; hasMore and the cursor
                // are taken from that page alone.
                if (tag.equals(replyTag) && page == lastLoadedPage + 1) {
                    // For example, right after loadData lastLoadedPage is -1, so only page 0 is
                    // taken; after that, only page 1, and a repeated or out-of-order page is
                    // dropped.
                    hasMore = (Boolean) ((Object[]) data)[3];
                    nextCursor = (Long) ((Object[]) data)[4];
                    footerView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                    // prevSize is the count before appending; with 20 earlier wishes, autoScroll
                    // moves to position 10.
                    int prevSize = wishes.size();
                    wishes.addAll(tagWishes);
                    lastLoadedPage++;

                    gridView.setVisibility(View.VISIBLE);
                    hideProgress();

                    adapter.notifyDataSetChanged();

                    if(adapter.getCount() > 0) {
                        gridView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.INVISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                    }

                    if (autoScroll) {
                        gridView.smoothScrollToPosition(prevSize / 2);
                    }
                }
            }
        } else if (action == ServiceAction.GetWishesByCollection) {
            if (type == 1) {
                hideProgress();
                gridView.setVisibility(View.VISIBLE);


                // A collection reply holds the page at 0, the collection id at 3, the wishes at 4,
                // the more-pages flag at 5 and the next cursor at 6; indices 1 and 2 are not read
                // here.
                Integer page = (Integer) ((Object[]) data)[0];
                Long replyCollectionId = (Long) ((Object[]) data)[3];
                ArrayList<Wish> collectionWishes = (ArrayList<Wish>) ((Object[]) data)[4];
                // The Long reply id is unboxed against the long field, so the ids compare by
                // value.
                if (replyCollectionId == collectionId && page == lastLoadedPage + 1) {
                    hasMore = (Boolean) ((Object[]) data)[5];
                    nextCursor = (Long) ((Object[]) data)[6];
                    footerView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                    int prevSize = wishes.size();
                    wishes.addAll(collectionWishes);
                    lastLoadedPage++;

                    gridView.setVisibility(View.VISIBLE);
                    hideProgress();

                    adapter.notifyDataSetChanged();

                    if(adapter.getCount() > 0) {
                        gridView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.INVISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                    }

                    if (autoScroll) {
                        gridView.smoothScrollToPosition(prevSize / 2);
                    }
                }
            }
        } else if (action == ServiceAction.WishUpdated) {
            // Redraws only; the list is not reloaded.
            adapter.notifyDataSetChanged();
        } else if (action == ServiceAction.CollectionWishesListUpdated) {
            adapter.notifyDataSetChanged();

            // hasMore is cleared before the reload, which restarts paging from page 0.
            hasMore = false;
            loadData();

        }
    }

    /**
     * Resets paging and clears the list before each first-page request, so loadData can run again
     * without duplicating wishes.
     */
    private void loadData() {

        showProgress();
        emptyListView.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);

        // Without a TYPE extra, -2 matches neither branch, so progress stays on and no request is
        // sent.
        type = getIntent().getIntExtra("TYPE", -2);

        lastLoadedPage = -1;
        nextCursor = 0;
        wishes.clear();
        if (type == 0) {
            // For a tag list the ID extra is read as a string; for a collection it is read as a
            // long.
            tag = getIntent().getStringExtra("ID");
            ((TextView) findViewById(R.id.headerTitle)).setText(R.string.search_by_tag);

            showEmptyList();
            // wishes was cleared above, so this first request always carries null and cursor 0.
            sendMessage(ServiceAction.GetWishesByTag, new Object[] {0, tag, wishes.size() == 0 ? null : wishes.get(0).wishId, nextCursor });
        } else if (type == 1) {
            collectionId = getIntent().getLongExtra("ID", 0);
            WishCollection c = WishCollection.findById(collectionId);
            // Logs the collection id, the calling activity's name and the collection that was
            // found.
            ErrorLogger.log("collectionId_" + collectionId + "_" + getIntent().getStringExtra("CALLING_ACTIVITY_NAME") + "_" + c);
            // A collection not found locally finishes the screen before any request is sent.
            if (c == null) {
                finish();
                return;
            }
            ((TextView) findViewById(R.id.headerTitle)).setText(c.name);
            // Only the collection's owner sees the new-wish header button and an empty-list
            // message with a button.
            if (c.userId != null && User.currentUserId == c.userId) {
                findViewById(R.id.headerNew).setVisibility(View.VISIBLE);
            }
            if (c.userId != null && c.userId == User.currentUserId) {
                showEmptyListMessage(R.string.empty_list_collection_wishes_label, R.string.empty_list_collection_wishes_button, new NewWishRequestClickListener(this));
            } else {
                showEmptyListMessage(R.string.empty_list_others_collection_wishes_label, 0, null);
            }
            // The request carries page 0, the collection keyword, the owner id and the collection
            // id, then null and cursor 0 for the same reason as the tag request.
            sendMessage(ServiceAction.GetWishesByCollection, new Object[] {0, c.keyword, c.userId, c.id, wishes.size() == 0 ? null : wishes.get(0).wishId, nextCursor });

        }
    }

    /**
     * 0 for a tag list and 1 for a collection; set from TYPE on each loadData.
     */
    private int type;
    private String tag;
    private long collectionId;
    private boolean autoScroll = false;
    /**
     * Stored and read only through the static accessors.
     */
    private int lastVisiblePosition = 0;
    private GridView gridView;
    private View footerView;
    /**
     * Cursor from the latest accepted page; loadData resets it to 0.
     */
    private long nextCursor = 0;
    /**
     * Index of the last accepted page; -1 means none yet.
     */
    private int lastLoadedPage = -1;
    /**
     * Taken from the latest accepted page; it also decides whether the footer is visible.
     */
    private boolean hasMore = false;
    private ArrayList<Wish> wishes = new ArrayList<>();
    private WishListAdapter4 adapter;

    /**
     * The setters store the value and return it.
     */
    public static int setLastVisiblePosition(WishListActivity activity, int lastVisiblePosition) {
        activity.lastVisiblePosition = lastVisiblePosition;
        return lastVisiblePosition;
    }

    public static long getCollectionId(WishListActivity activity) {
        return activity.collectionId;
    }

    public static boolean setAutoScroll(WishListActivity activity, boolean autoScroll) {
        activity.autoScroll = autoScroll;
        return autoScroll;
    }

    /**
     * Returns the activity itself as a Context.
     */
    public static Context getContext(WishListActivity activity) {
        return activity;
    }

    public static int getLastVisiblePosition(WishListActivity activity) {
        return activity.lastVisiblePosition;
    }

    public static boolean canLoadMore(WishListActivity activity) {
        return activity.hasMore;
    }

    public static int getType(WishListActivity activity) {
        return activity.type;
    }

    public static int getLastLoadedPage(WishListActivity activity) {
        return activity.lastLoadedPage;
    }

    public static String getTag(WishListActivity activity) {
        return activity.tag;
    }

    public static ArrayList getWishes(WishListActivity activity) {
        return activity.wishes;
    }

    public static long getNextCursor(WishListActivity activity) {
        return activity.nextCursor;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wish_list);

        emptyView = findViewById(R.id.emptyListView);

        findViewById(R.id.headerBack).setOnClickListener(new CloseClickListener(this));

        // Inflated without a parent; its visibility follows hasMore on each accepted page.
        footerView = getLayoutInflater().inflate(R.layout.load_more_footer, null);


        findViewById(R.id.headerNew).setOnClickListener(new NewWishClickListener3(this));

        adapter = new WishListAdapter4(this);


        gridView = (GridView) findViewById(R.id.listView);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new WishListScrollListener(this));
    }

    public static class WishPairItemHolder {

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


        public WishPairItemHolder(WishListActivity activity, View view) {
            ButterKnife.inject(this, view);
        }


    }
}
