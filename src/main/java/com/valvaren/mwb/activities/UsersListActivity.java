/*
 * Shows a paged grid of users for one list type: birthdays, the users who liked a comment, or the
 * likers, wanters, havers or backers of a wish. On ModelReady it maps the "TYPE" extra to a list
 * type and closes itself when the needed wish or comment is missing. Otherwise it sets the title,
 * then either asks the service for page 1 or takes the users the wish already holds. Each page
 * reply is accepted only when it is the next page for the same wish or comment. It is then
 * appended, page advances, and refreshList updates the grid, empty view and footer. The scroll
 * listener reads state and calls requestNextPage through the static accessors.
 */
package com.valvaren.mwb.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.model.Model;

import java.util.ArrayList;
import java.util.Date;

import unnamed.AppConstants;
import unnamed.FinishClickListener2;
import unnamed.Logger;
import unnamed.OpenProfileClickListener2;
import unnamed.OpenUserInfoClickListener;
import unnamed.ServiceAction;
import unnamed.User;
import unnamed.UsersListAdapter;
import unnamed.UsersListScrollListener;
import unnamed.Wish;

public class UsersListActivity extends BaseActivity {
	
	private ArrayList<User> users = new ArrayList<User>();
	private int listType;
	private long wishId;
	private long commentId;
	
	private UsersListAdapter adapter;

	private View emptyView;
	
	private GridView gridView;
	private View footerView;
	
	/**
	 * Number of pages loaded so far. Requests always ask for page + 1, and a reply must carry that
	 * number to be accepted.
	 */
	private int page = 0;
	private boolean hasMore = false;
	/**
	 * Set through setAutoScroll. When true, each accepted page scrolls the grid to its first new
	 * item.
	 */
	private boolean autoScroll = false;
	private int lastPosition = 0;
	
	private View.OnClickListener profileClickListener = new OpenProfileClickListener2(this);
	private View.OnClickListener userInfoClickListener = new OpenUserInfoClickListener(this);
	
	
	@Override
	final void onEvent(ServiceAction action, Object data)
	{
		if(action == ServiceAction.ModelReady)
		{
			wishId = getIntent().getLongExtra("ID", 0);
			
			int type = getIntent().getIntExtra("TYPE", -2);
			// An index outside the table, such as the default -2 when the extra is absent, maps to
			// 0, and type 0 closes the screen just below.
			listType = type >= 0 && type < AppConstants.getListTypes().length ? 
							AppConstants.getListTypes()[type] : 0;
			
			commentId = getIntent().getLongExtra("COMMENT_ID", 0);
			
			Wish wish = Wish.findById(wishId);
			
			// Closes when the type is unknown, when a wish-based list has no cached wish, or when
			// the comment-likers list has no comment id.
			if((listType == 0) ||
					(wish == null && (listType == AppConstants.LIKE_USERS || listType == AppConstants.WANT_USERS || listType == AppConstants.HAVE_USERS || listType == AppConstants.BACK_USERS)) ||
					(listType == AppConstants.COMMENT_LIKE_USERS && commentId == 0))
			{
				if(!isFinishing())
					finish();
				return;
			}
			
			TextView label = (TextView)findViewById(R.id.headerTitle);
			
			switch (listType) {
			
				case AppConstants.BIRTHDAYS:
					label.setText(getString(R.string.birthdays));
					break;
				
				case AppConstants.COMMENT_LIKE_USERS:
					label.setText(getString(R.string.they_like_capital));
					break;
					
				case AppConstants.LIKE_USERS:
					label.setText(R.string.they_like_capital);
					break;					

				case AppConstants.WANT_USERS:
					label.setText(R.string.they_want_capital);
					break;
					
				case AppConstants.HAVE_USERS:
					label.setText(R.string.they_have_capital);
					break;
					
				case AppConstants.BACK_USERS:
					label.setText(R.string.they_backed_capital);
					break;
			}
			
			if(listType == AppConstants.BIRTHDAYS) {
				
				this.users = new ArrayList<User>();
				hasMore = false;
				
				SharedPreferences sp = getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE);
				// Saves the time the birthday list was last shown into the shared preferences.
				sp.edit().putLong("USER_BIRTHDAY_LIST_SHOW_TIME",    (new Date()).getTime()).commit();
				
				requestNextPage();
			} else if(listType == AppConstants.COMMENT_LIKE_USERS) {
				
				this.users = new ArrayList<User>();
				hasMore = false;
				
				requestNextPage();
			}else {
				applyWish(wish);
			}
			
		}
		
		else if((action == ServiceAction.GetLikeUsers && listType == AppConstants.LIKE_USERS) ||
				(action == ServiceAction.GetWantUsers && listType == AppConstants.WANT_USERS) ||
				(action == ServiceAction.GetHaveUsers && listType == AppConstants.HAVE_USERS) ||
				(action == ServiceAction.GetBackUsers && listType == AppConstants.BACK_USERS))
		{
			Integer pageNumber = (Integer)((Object[])data)[0];
			Long commandWishId = (Long)((Object[])data)[1];
			ArrayList<User> pageUsers = (ArrayList<User>)((Object[])data)[2];
			
			Logger.log("received page " + pageNumber + " cur page " + page);
			
			// The boxed values unbox for a numeric compare. Pages for another wish, and stale or
			// out-of-order pages, are dropped, hasMore with them; e.g. with 2 pages loaded only page
			// 3 is taken.
			if (wishId == commandWishId && pageNumber == (page + 1)) {
				hasMore = (Boolean)((Object[])data)[3];
				// The size before appending, which is the index of the first new item. For
				// example, with 20 users shown, a page of 10 scrolls to position 20.
				int lastPos = (this.users.size());
				
				// The wish's first page may already hold me after my own action.
				pageUsers.removeAll(this.users);
				this.users.addAll(pageUsers);
				
				page++;
				
				refreshList();
				if(autoScroll) {
					gridView.smoothScrollToPosition(lastPos);
				}
			}
		}
		else if(action == ServiceAction.GetUserBirthdays && listType == AppConstants.BIRTHDAYS) { 
			
			Integer pageNumber = (Integer)((Object[])data)[0];
			ArrayList<User> pageUsers = (ArrayList<User>)((Object[])data)[1];
			
			// Birthday replies carry no id, so only the page number is checked, and their users
			// are appended without removing duplicates.
			if (pageNumber == (page + 1)) {
				hasMore = (Boolean)((Object[])data)[2];
				int lastPos = (this.users.size());
				
				this.users.addAll(pageUsers);
				
				page++;
				
				refreshList();
				if(autoScroll) {
					gridView.smoothScrollToPosition(lastPos);
				}
			}
		}
		
		else if(action == ServiceAction.GetCommentLikeUsers && listType == AppConstants.COMMENT_LIKE_USERS)
		{
			Integer pageNumber = (Integer)((Object[])data)[0];
			Long commandCommentId = (Long)((Object[])data)[1];
			ArrayList<User> pageUsers = (ArrayList<User>)((Object[])data)[2];
			
			if (commentId == commandCommentId && pageNumber == (page + 1)) {
				hasMore = (Boolean)((Object[])data)[3];
				int lastPos = (this.users.size());
				
				this.users.addAll(pageUsers);
				
				page++;
				
				refreshList();
				if(autoScroll)
					gridView.smoothScrollToPosition(lastPos);
			}
		}
		
		else if(action == ServiceAction.CommentUpdated && listType == AppConstants.COMMENT_LIKE_USERS)
		{
			// This local shadows the field, and the boxed id unboxes for the comparison with
			// this.commentId. A match clears the list and restarts paging from page 1.
			Long commentId = (Long)data;
			if(commentId == this.commentId) {
				this.users = new ArrayList<User>();
				hasMore = false;
				this.page = 0;
				
				requestNextPage();
			}
		}
		
		else if(action == ServiceAction.WishUpdated && (this.users == null || this.users.size() == 0))
		{
			// This branch runs only while the list is still empty, so a wish update can fill an
			// empty list from the wish but never replaces one that is already loaded.
			Wish wish = Wish.findById(wishId);
			
			if(wish == null)
			{
				Log.e("BaseActivity", "No wish with id " + wishId);
			}
			
			else {
				applyWish(wish);
			}
		}
	}
	
	private void applyWish(Wish wish) { 
		
		
		// The activity's list becomes the wish's own list object, so later page appends add to
		// that same object. Any other list type leaves users and hasMore unchanged.
		if(listType == AppConstants.LIKE_USERS) {
			users = wish.likers;
			hasMore = wish.hasMoreLikers;
		} else if(listType == AppConstants.WANT_USERS) {
			users = wish.wanters;
			hasMore = wish.hasMoreWanters;
		} else if(listType == AppConstants.HAVE_USERS) {
			users = wish.havers;
			hasMore = wish.hasMoreHavers;
		} 
		else if(listType == AppConstants.BACK_USERS) {
			users = wish.backers;
			hasMore = wish.hasMoreBackers;
		}
		
		// When more pages exist but none are cached, the grid stays hidden behind the progress
		// indicator until refreshList shows it.
		if(hasMore && (users == null || users.size() == 0)) {
			showProgress();
			gridView.setVisibility(View.INVISIBLE);
		}
		else
			refreshList();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.user_list);
		
		emptyView = findViewById(R.id.emptyListView);
		
		findViewById(R.id.headerBack).setOnClickListener(new FinishClickListener2(this));
		
		// Inflated with no parent; refreshList only switches its visibility according to hasMore.
		footerView = getLayoutInflater().inflate(R.layout.load_more_footer, null);
		
		adapter = new UsersListAdapter(this);
		gridView = (GridView)findViewById(R.id.listView);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new UsersListScrollListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void requestNextPage() {
		// Any other list type falls through without sending a request.
		switch(listType) {
		case AppConstants.BIRTHDAYS:
			sendMessage(getRequestAction(), new Object[] {page + 1});
			break;
		case AppConstants.COMMENT_LIKE_USERS:
			sendMessage(getRequestAction(), new Object[] {page + 1, commentId});
			break;
		case AppConstants.LIKE_USERS:
		case AppConstants.WANT_USERS:
		case AppConstants.HAVE_USERS:
		case AppConstants.BACK_USERS:
			sendMessage(getRequestAction(), new Object[] {page + 1, wishId});
			break;
		}
	}
	
	private ServiceAction getRequestAction() {
		// Stays null for any list type outside the six cases handled below.
		ServiceAction action = null;
		switch(listType) {
		case AppConstants.BIRTHDAYS:
			action = ServiceAction.GetUserBirthdays;
			break;
		case AppConstants.COMMENT_LIKE_USERS:
			action = ServiceAction.GetCommentLikeUsers;
			break;
		case AppConstants.LIKE_USERS:
			action = ServiceAction.GetLikeUsers;
			break;
		case AppConstants.WANT_USERS:
			action = ServiceAction.GetWantUsers;
			break;
		case AppConstants.HAVE_USERS:
			action = ServiceAction.GetHaveUsers;
			break;
		case AppConstants.BACK_USERS:
			action = ServiceAction.GetBackUsers;
			break;
		}
		return action;
	}
	
	private void refreshList()
	{
		hideProgress();
		
		gridView.setVisibility(View.VISIBLE);
		
		// The adapter reloads first, so that its count then decides whether the grid or the empty
		// view is shown.
		adapter.notifyDataSetChanged();
		
		if(adapter.getCount() > 0)
		{
			gridView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.INVISIBLE);
		}
		else
		{
			emptyView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.INVISIBLE);
		}
		
		// The load-more footer shows only while the last reply reported that more pages exist.
		footerView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
	}

	public static ArrayList<User> getUsers(UsersListActivity activity) {
		return activity.users;
	}

	public static int getListType(UsersListActivity activity) {
		return activity.listType;
	}

	public static boolean hasMore(UsersListActivity activity) {
		return activity.hasMore;
	}

	public static int getLastPosition(UsersListActivity activity) {
		return activity.lastPosition;
	}

	public static int setLastPosition(UsersListActivity activity, int lastPosition) {
		return activity.lastPosition = lastPosition;
	}

	public static boolean setAutoScroll(UsersListActivity activity, boolean autoScroll) {
		return activity.autoScroll = autoScroll;
	}

	/**
	 * Requests the next page of the current list.
	 */
	public static void requestNextPage(UsersListActivity activity) {
		activity.requestNextPage();
	}

	public static View.OnClickListener getProfileClickListener(UsersListActivity activity) {
		return activity.profileClickListener;
	}

	public static View.OnClickListener getUserInfoClickListener(UsersListActivity activity) {
		return activity.userInfoClickListener;
	}
}
