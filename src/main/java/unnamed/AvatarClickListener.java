package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.SettingsActivity;

/**
 * Opens a chooser for picking a JPEG image as the new avatar. The activity's onActivityResult
 * takes request 635824659 and shows the picked image as a preview.
 */
public final class AvatarClickListener implements View.OnClickListener {
	
	private SettingsActivity activity;

	public AvatarClickListener(SettingsActivity settingsActivity) {
		activity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setType("image/jpeg");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.select_picture)), 635824659);
	}
	
}
