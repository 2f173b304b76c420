/*
 * Receives the date chosen in a DatePickerDialog during registration and writes it into the
 * RegistrationActivity that the BirthdayPickerListener's activity field holds. It recolors the
 * date title, stores the date as a dashed string, then shows that string with slashes in the date
 * label.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.widget.DatePicker;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.RegistrationActivity;

final class RegistrationDateSetListener implements DatePickerDialog.OnDateSetListener {
  private BirthdayPickerListener pickerListener;

  RegistrationDateSetListener(BirthdayPickerListener listener) {
    pickerListener = listener;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int month, int day) {
    Resources resources = pickerListener.activity.getResources();
    RegistrationActivity.getDateTitle(pickerListener.activity).setTextColor(resources.getColor(R.color.authorizationScreenEditText));
    // DatePicker months are zero-based, so one is added; month and day below 10 get a leading
    // zero, so month 2 and day 5 become "-03-05".
    RegistrationActivity.setBirthDate(pickerListener.activity, new StringBuilder().append(year).append("-").append(month + 1 < 10 ? "0" + (month + 1) : new StringBuilder().append(month + 1).append("").toString()).append("-").append(day < 10 ? "0" + day : new StringBuilder().append(day).append("").toString()).toString());
    // Reads the stored value back, so it must run after setBirthDate; "-03-05" is shown as
    // "/03/05".
    RegistrationActivity.getDateLabel(pickerListener.activity).setText(RegistrationActivity.getBirthDate(pickerListener.activity).replace("-", "/"));
  }
}
