/*
 * Shows one user's avatar, name, about text and birthday, for the id passed in the "ID" extra. A
 * request for that user goes out when the model reports ready, and again on each resume while the
 * service is bound. Every UpdateUserInfo reply whose user id matches then refreshes the screen.
 */
package com.valvaren.mwb.activities;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.views.SmartImageView;

import unnamed.ImageSize;
import unnamed.ServiceAction;
import unnamed.User;
import unnamed.UserInfoBackListener;

public class UserInfoActivity extends BaseActivity {
	
	private User user;
	private ImageSize avatarSize;
	
	private SmartImageView avatarView;
	private TextView aboutView;
	private TextView birthdayView;
	
	private TextView titleView;
	private View backButton;
	
	/**
	 * Boxed id of the user on screen. It is null until the first request, then taken from the
	 * extra, which defaults to 0 when absent.
	 */
	private Long userId;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_screen);
		
		avatarView = (SmartImageView)findViewById(R.id.userAvatar);
		aboutView = (TextView)findViewById(R.id.userAbout);
		birthdayView = (TextView)findViewById(R.id.userBirthday);
		
		titleView = (TextView)findViewById(R.id.headerTitle);
		backButton = findViewById(R.id.headerBack);
		
		backButton.setOnClickListener(new UserInfoBackListener(this));
		
		// Computed once here, so every reply asks for the same square avatar size.
		int dimen = (int)getResources().getDimension(R.dimen.userInfoAvatarSize);
		avatarSize = new ImageSize(dimen, dimen);
		
		showProgress();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// On the first resume the service may not yet be bound; in that case the ModelReady branch
		// below sends the request instead.
		if(isServiceBound())
		{
			userId = getIntent().getLongExtra("ID", 0);
			sendMessage(ServiceAction.UpdateUserInfo, userId);
			showProgress();
		}
	}
	
	@Override
	final void onEvent(ServiceAction action, Object data)
	{
		if(action == ServiceAction.ModelReady)
		{
			userId = getIntent().getLongExtra("ID", 0);
			sendMessage(ServiceAction.UpdateUserInfo, userId);
			showProgress();
		}
		else if(action == ServiceAction.UpdateUserInfo)
		{
			hideProgress();
			
			// The first element of the reply array is the user. A reply for a different id only
			// hides the progress.
			if ((userId == null && User.currentUserId == ((User)((Object[])data)[0]).id) || ((User)((Object[])data)[0]).id == userId) {
				user = (User)((Object[])data)[0];
				
				if(user != null)
				{
					titleView.setText(user.fullName);
					avatarView.setImageURL(user.images.getClosestImage(avatarSize));
					aboutView.setText(getString(R.string.about_user_pattern, user.additionalInfo));
					// The birthday millis are formatted in the device's locale date format.
					// A user without a birthday leaves the line empty.
					if (user.birthdayMillis != null)
						birthdayView.setText(getString(R.string.birthday_pattern, DateFormat.getDateFormat(getBaseContext()).format(user.birthdayMillis)));
				}
			}
		}
	}
}
