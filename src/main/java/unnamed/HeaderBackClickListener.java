/*
 * Back button of the settings screen. No result is set before finish, so a caller started for a
 * result receives RESULT_CANCELED.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SettingsActivity;

/**
 * Closes the settings screen without saving.
 */
public final class HeaderBackClickListener implements View.OnClickListener {
	
	private SettingsActivity activity;

	public HeaderBackClickListener(SettingsActivity settingsActivity) {
		activity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
