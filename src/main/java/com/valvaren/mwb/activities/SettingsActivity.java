/*
 * Shows and edits a user's profile settings once the model service reports it is ready. On
 * ModelReady it asks for GetSettings and shows progress. The GetSettings reply fills the form
 * through showSettings. A SaveSettings reply carrying a UserExtraInfo refreshes the form, confirms
 * with a toast and closes the screen. Clicks, the image-picker result and the toggles are handled
 * by separate listener classes, which read and write this activity's widgets and state through the
 * static accessors at the end. The settings field is null until the first reply arrives, so
 * showSettings must not run before then.
 */
package com.valvaren.mwb.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.model.Model;
import com.valvaren.mwb.views.SmartImageView;

import unnamed.AvatarClickListener;
import unnamed.DateClickListener;
import unnamed.FemaleGenderClickListener;
import unnamed.HeaderBackClickListener;
import unnamed.ImageSize;
import unnamed.MaleGenderClickListener;
import unnamed.NotificationCheckListener;
import unnamed.NotificationSoundCheckListener;
import unnamed.SaveSettingsClickListener;
import unnamed.ServiceAction;
import unnamed.SignOutClickListener;
import unnamed.UserExtraInfo;

public class SettingsActivity extends BaseActivity {
	
	private View headerSave;
	
	private View notificationSoundHolder;
	
	private SmartImageView avatarView;
	
	private View dateHolder;
	private TextView dateLabel;
	
	private EditText firstNameField;
	private EditText lastNameField;
	private EditText aboutField;
	
	private TextView maleInactive;
	private TextView femaleInactive;
	private View maleActive;
	private View femaleActive;
	
	private View firstLastNameHolder;
	private View dateCountrySexHolder;
	private View togglesHolder;
	
	private View vkHolder;
	private View fbHolder;
	
	private CheckBox notificationsToggle;
	private CheckBox notificationSoundToggle;
	private CheckBox vkToggle;
	private CheckBox fbToggle;
	
	private View vkDivider;
	private View fbDivider;
	
	/**
	 * The settings from the latest GetSettings or SaveSettings reply. The form is filled from it,
	 * and listeners read it through getSettings.
	 */
	private UserExtraInfo settings;
	
	/**
	 * Birthdate stored by setSelectedBirthdate; null until one is set. showSettings does not reset
	 * it, so a value picked earlier survives a reload of the settings.
	 */
	private String selectedBirthdate = null;
	
	
	@Override
	final void onEvent(ServiceAction action, Object data)
	{
		if(action == ServiceAction.ModelReady)
		{
			// The reply to this request comes back as a GetSettings event, handled by the next
			// branch.
			sendMessage(ServiceAction.GetSettings, null);
			showProgress();
		}
		else if(action == ServiceAction.GetSettings)
		{
			settings = (UserExtraInfo)data;
			
			hideProgress();
			showSettings();
		}
		else if(action == ServiceAction.SaveSettings)
		{
			hideProgress();
			// Any other payload, for example null, only hides the progress and leaves the form
			// open with its edits.
			if(data instanceof UserExtraInfo) {
				settings = (UserExtraInfo)data;
				showSettings();
				// Once the screen is already closing, a reply arriving late starts nothing and
				// shows no toast.
				if(!isFinishing())
				{
					Toast.makeText(this, getString(R.string.your_preferences_have_been_saved), Toast.LENGTH_LONG).show();
					// When the extra is true, the screen only finishes. When the extra is absent
					// it defaults to false, and a ProfileActivity is started before finishing.
					if(!getIntent().getBooleanExtra("OPENED_FROM_OWNER_PROFILE_EXTRA", false)) {
						startActivity(new Intent(this, ProfileActivity.class));
					}
					finish();
				}
			} 
		}
	}
	
	/**
	 * Set when an image is picked and cleared in showAvatarAndName, so reloading the settings
	 * drops an unsaved pick.
	 */
	private Uri avatarUri;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		// Only this request code is handled; results for any other code fall through and change
		// nothing.
		case 635824659:
			// A cancelled pick keeps the previous avatarUri and image. On success the picked URI
			// is shown at once, but it is kept only until the next showAvatarAndName.
			if (resultCode == Activity.RESULT_OK) {
				avatarUri = Uri.parse(data.getDataString());
				avatarView.setImageURI(avatarUri);
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Every findViewById call below depends on this layout having been set first.
		setContentView(R.layout.settings_screen);
		
		findViewById(R.id.headerBack).setOnClickListener(new HeaderBackClickListener(this));
		findViewById(R.id.signOut).setOnClickListener(new SignOutClickListener(this));
		
		avatarView = (SmartImageView) findViewById(R.id.avatar);
		avatarView.setOnClickListener(new AvatarClickListener(this));
		
		dateHolder = findViewById(R.id.dateHolder);
		dateHolder.setOnClickListener(new DateClickListener(this));
		dateLabel = (TextView)findViewById(R.id.dateLabel);
		
		firstNameField = (EditText)findViewById(R.id.firstName);
		lastNameField = (EditText)findViewById(R.id.lastName);
		aboutField = (EditText)findViewById(R.id.somethingAbout);
		
		femaleInactive = (TextView)findViewById(R.id.femaleInactive);
		maleActive = findViewById(R.id.maleActive);
		femaleActive = findViewById(R.id.femaleActive);
		maleInactive = (TextView)findViewById(R.id.maleInactive);
		firstLastNameHolder = findViewById(R.id.firstLastNameHolder);
		dateCountrySexHolder = findViewById(R.id.dateCountrySexHolder);
		
		headerSave = findViewById(R.id.headerSave);
		headerSave.setOnClickListener(new SaveSettingsClickListener(this));
		
		maleInactive.setOnClickListener(new MaleGenderClickListener(this));
		femaleInactive.setOnClickListener(new FemaleGenderClickListener(this));
		
		
		togglesHolder = findViewById(R.id.togglesHolder);
		
		vkHolder = findViewById(R.id.vkHolder);
		fbHolder = findViewById(R.id.fbHolder);
		vkDivider = findViewById(R.id.vkDivider);
		fbDivider = findViewById(R.id.fbDivider);
		notificationSoundHolder = findViewById(R.id.notificationSoundHolder);
		
		notificationSoundToggle = (CheckBox)findViewById(R.id.notificationsSoundToggle);
		notificationSoundToggle.setOnCheckedChangeListener(new NotificationSoundCheckListener(this));
		notificationsToggle = (CheckBox)findViewById(R.id.notificationsToggle);
		notificationsToggle.setOnCheckedChangeListener(new NotificationCheckListener(this));
		vkToggle = (CheckBox)findViewById(R.id.vkToggle);
		fbToggle = (CheckBox)findViewById(R.id.fbToggle);
	}
	
	private void showSettings() {
		
		// The sign-out button, the name and date rows, the save button and the toggles become
		// visible only here, that is, after settings have arrived.
		findViewById(R.id.signOut).setVisibility(View.VISIBLE);
		firstLastNameHolder.setVisibility(View.VISIBLE);
		dateCountrySexHolder.setVisibility(View.VISIBLE);
		headerSave.setVisibility(View.VISIBLE);
		
		togglesHolder.setVisibility(View.VISIBLE);
		
		showAvatarAndName();
		aboutField.setText(settings.additionalInfo);
		// Each dash in the birthdate becomes a slash for display, so birthdate must be non-null.
		dateLabel.setText(settings.birthdate.replace("-", "/"));
		// sex: 1 = male, 2 = female
		if(settings.user.sex == 1) {
			maleActive.setVisibility(View.VISIBLE);
			femaleActive.setVisibility(View.INVISIBLE);
		} else if(settings.user.sex == 2){
			femaleActive.setVisibility(View.VISIBLE);
			maleActive.setVisibility(View.INVISIBLE);
		} else {
			femaleActive.setVisibility(View.INVISIBLE);
			maleActive.setVisibility(View.INVISIBLE);
		}
		// An id counts as connected when it is non-empty; both ids must be non-null. A row and its
		// divider are set to GONE when not connected, so they take no space.
		boolean fbConnected = settings.fbId.length() > 0;
		boolean vkConnected = settings.vkId.length() > 0;
		if(vkConnected) {
			vkDivider.setVisibility(View.VISIBLE);
			vkHolder.setVisibility(View.VISIBLE);
		} else { 
			vkDivider.setVisibility(View.GONE);
			vkHolder.setVisibility(View.GONE);
		}
		if(fbConnected) {
			fbDivider.setVisibility(View.VISIBLE);
			fbHolder.setVisibility(View.VISIBLE);
		} else { 
			fbDivider.setVisibility(View.GONE);
			fbHolder.setVisibility(View.GONE);
		}
		// A toggle is checked only when the value is exactly "1"; any other value unchecks it.
		vkToggle.setChecked(settings.vkPostPhotos.equals("1"));
		fbToggle.setChecked(settings.fbOg.equals("1"));
		
        // Re-enables the gender and name inputs and restores full opacity on the name row,
        // whatever state they were in before.
        femaleInactive.setEnabled(true);
        maleInactive.setEnabled(true);
        lastNameField.setEnabled(true);
        firstNameField.setEnabled(true);
        firstLastNameHolder.setAlpha(1f);
        
        showAvatarAndName();
        // The notification toggles are read from local preferences, not from settings, and both
        // default to true when never stored. While notifications are off, the sound toggle is
        // disabled and its row is dimmed to 0.7 alpha.
        notificationsToggle.setChecked(getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).getBoolean("NOTIFICATIONENABLED", true));
        notificationSoundToggle.setChecked(getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).getBoolean("NOTIFICATIONSOUNDENABLED", true));
        notificationSoundToggle.setEnabled(getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).getBoolean("NOTIFICATIONENABLED", true));
        notificationSoundHolder.setAlpha(getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).getBoolean("NOTIFICATIONENABLED", true) ? 1f : 0.7f);
        
	}
	private void showAvatarAndName() {
		// getDimension returns pixels as a float and the cast truncates them. The square size is
		// used to pick the closest stored image.
		int dimen = (int)getResources().getDimension(R.dimen.settingsScreenAvatarSize);
		avatarView.setImageURL(settings.user.images.getClosestImage(new ImageSize(dimen, dimen)));
		firstNameField.setText(settings.user.firstName);
		lastNameField.setText(settings.user.lastName);
		avatarUri = null;
	}

	// Accessors for the listener classes

	public static Context getContext(SettingsActivity activity) {
		return activity;
	}

	public static UserExtraInfo getSettings(SettingsActivity activity) {
		return activity.settings;
	}

	public static Uri getAvatarUri(SettingsActivity activity) {
		return activity.avatarUri;
	}

	public static String getSelectedBirthdate(SettingsActivity activity) {
		return activity.selectedBirthdate;
	}

	/**
	 * Stores the birthdate and returns the same value.
	 */
	public static String setSelectedBirthdate(SettingsActivity activity, String birthdate) {
		return activity.selectedBirthdate = birthdate;
	}

	public static TextView getDateLabel(SettingsActivity activity) {
		return activity.dateLabel;
	}

	public static EditText getFirstNameField(SettingsActivity activity) {
		return activity.firstNameField;
	}

	public static EditText getLastNameField(SettingsActivity activity) {
		return activity.lastNameField;
	}

	public static EditText getAboutField(SettingsActivity activity) {
		return activity.aboutField;
	}

	public static View getMaleActive(SettingsActivity activity) {
		return activity.maleActive;
	}

	public static View getFemaleActive(SettingsActivity activity) {
		return activity.femaleActive;
	}

	public static TextView getMaleInactive(SettingsActivity activity) {
		return activity.maleInactive;
	}

	public static TextView getFemaleInactive(SettingsActivity activity) {
		return activity.femaleInactive;
	}

	public static CheckBox getVkToggle(SettingsActivity activity) {
		return activity.vkToggle;
	}

	public static CheckBox getFbToggle(SettingsActivity activity) {
		return activity.fbToggle;
	}

	public static CheckBox getNotificationsToggle(SettingsActivity activity) {
		return activity.notificationsToggle;
	}

	public static CheckBox getNotificationSoundToggle(SettingsActivity activity) {
		return activity.notificationSoundToggle;
	}

	public static View getNotificationSoundHolder(SettingsActivity activity) {
		return activity.notificationSoundHolder;
	}
}
