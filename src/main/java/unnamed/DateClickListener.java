package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.SettingsActivity;

import java.util.Locale;

/**
 * Opens the birth date picker on 1 January 2000, as on the registration screen. The picked date
 * is kept as a pending "yyyy-MM-dd" value for the save and shown with slashes in the label.
 */
public final class DateClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	
	private SettingsActivity activity;

	public DateClickListener(SettingsActivity settingsActivity) {
		activity = settingsActivity;
	}
	
	@Override
	public void onClick(View v) {
		new DatePickerDialog(activity, R.style.date_picker_dialog, this, 2000, 0, 1).show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months start at 0: 1990, 0, 5 gives "1990-01-05".
		SettingsActivity.setSelectedBirthdate(activity, String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day));
		SettingsActivity.getDateLabel(activity).setText(SettingsActivity.getSelectedBirthdate(activity).replace("-", "/"));
	}
	
}
