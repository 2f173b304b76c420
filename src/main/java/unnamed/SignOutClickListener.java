package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.SettingsActivity;

/**
 * Signs the user out: the service forgets the session, and the wish feed comes back on top as
 * for a guest.
 */
public final class SignOutClickListener implements View.OnClickListener {
	
	private SettingsActivity activity;

	public SignOutClickListener(SettingsActivity settingsActivity) {
		activity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.sendMessage(ServiceAction.Logout, null);
		Intent intent = new Intent(activity, MainActivity.class);
		// CLEAR_TOP closes every screen above MainActivity, as the drawer's home item does.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
