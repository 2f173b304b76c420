/*
 * Checks the settings form and builds a save request from it. Last name and first name must not be
 * empty, and one gender must be chosen. Each failed check colors its field with the error color,
 * and any failure shows one toast and sends nothing. On success, the notifications switch is saved
 * to preferences, and a SaveSettings message with eight values is sent while a progress indicator
 * is shown.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.SettingsActivity;
import com.valvaren.mwb.model.Model;

public final class SaveSettingsClickListener
  implements View.OnClickListener
{
  private SettingsActivity settingsActivity;

  public SaveSettingsClickListener(SettingsActivity settingsActivity)
  {
    this.settingsActivity = settingsActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // Only changed values are sent; null means "unchanged".
    String firstName = null;
    String lastName = null;
    String birthdate = null;
    String gender = null;
    String vkFlag = null;
    String fbFlag = null;
    // This is kept as 0 or 1 and read only at the end, so every field is checked and marked in one
    // pass rather than stopping at the first error.
    int invalid = 0;
    if (SettingsActivity.getLastNameField(this.settingsActivity).getText().length() == 0)
    {
      SettingsActivity.getLastNameField(this.settingsActivity).setHintTextColor(this.settingsActivity.getResources().getColor(R.color.authorizationScreenHintError));
      invalid = 1;
    }
    else
    {
      // The names are sent whenever they are non-empty, even when equal to the saved ones, so once
      // the checks pass the non-null test before sending is always met.
      lastName = SettingsActivity.getLastNameField(this.settingsActivity).getText().toString();
    }
    if (SettingsActivity.getFirstNameField(this.settingsActivity).getText().length() == 0)
    {
      SettingsActivity.getFirstNameField(this.settingsActivity).setHintTextColor(this.settingsActivity.getResources().getColor(R.color.authorizationScreenHintError));
      invalid = 1;
    }
    else
    {
      firstName = SettingsActivity.getFirstNameField(this.settingsActivity).getText().toString();
    }
    Uri avatarUri = SettingsActivity.getAvatarUri(this.settingsActivity);
    String about = SettingsActivity.getAboutField(this.settingsActivity).getText().toString();
    // An about text equal to the saved one becomes null. An empty field whose saved text differs
    // is sent as an empty string.
    if (about.equals(SettingsActivity.getSettings(this.settingsActivity).additionalInfo))
      about = null;
    // A birthdate is sent only when one was picked and it differs from the saved value; with no
    // pick it stays null.
    if ((SettingsActivity.getSelectedBirthdate(this.settingsActivity) != null) && (!SettingsActivity.getSelectedBirthdate(this.settingsActivity).equals(SettingsActivity.getSettings(this.settingsActivity).birthdate)))
      birthdate = SettingsActivity.getSelectedBirthdate(this.settingsActivity);
    // The gender comes from the active markers set by the gender click listeners, and both hidden
    // means none was chosen. Female is sent only if the saved sex is not 2, and male only if it is
    // not 1, so re-choosing the saved gender sends null.
    if ((SettingsActivity.getFemaleActive(this.settingsActivity).getVisibility() == View.INVISIBLE) && (SettingsActivity.getMaleActive(this.settingsActivity).getVisibility() == View.INVISIBLE))
    {
      SettingsActivity.getMaleInactive(this.settingsActivity).setTextColor(this.settingsActivity.getResources().getColor(R.color.authorizationScreenHintError));
      SettingsActivity.getFemaleInactive(this.settingsActivity).setTextColor(this.settingsActivity.getResources().getColor(R.color.authorizationScreenHintError));
      invalid = 1;
    }
    else if ((SettingsActivity.getFemaleActive(this.settingsActivity).getVisibility() == View.VISIBLE) && (SettingsActivity.getSettings(this.settingsActivity).user.sex != 2))
    {
      gender = "female";
    }
    else if ((SettingsActivity.getMaleActive(this.settingsActivity).getVisibility() == View.VISIBLE) && (SettingsActivity.getSettings(this.settingsActivity).user.sex != 1))
    {
      gender = "male";
    }
    // The saved flag is a "1" or "0" string compared with the toggle. For example, saved "1" with
    // the toggle off gives false != true, so "0" is sent; when the two match, the value stays
    // null.
    if (SettingsActivity.getVkToggle(this.settingsActivity).isChecked() != SettingsActivity.getSettings(this.settingsActivity).vkPostPhotos.equals("1"))
    {
      if (SettingsActivity.getVkToggle(this.settingsActivity).isChecked())
        vkFlag = "1";
      else
        vkFlag = "0";
    }
    if (SettingsActivity.getFbToggle(this.settingsActivity).isChecked() != SettingsActivity.getSettings(this.settingsActivity).fbOg.equals("1"))
    {
      if (SettingsActivity.getFbToggle(this.settingsActivity).isChecked())
        fbFlag = "1";
      else
        fbFlag = "0";
    }
    if (invalid == 0)
    {
      // The notifications switch is stored here, before the change test, so it is saved even when
      // no other field would be sent.
      this.settingsActivity.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("NOTIFICATIONENABLED", SettingsActivity.getNotificationsToggle(this.settingsActivity).isChecked()).commit();
      if ((avatarUri != null) || (firstName != null) || (lastName != null) || (birthdate != null) || (about != null) || (gender != null) || (vkFlag != null) || (fbFlag != null))
      {
        // The array positions carry the meaning: avatar URI, first name, last name, birthdate,
        // about, gender, VK flag, FB flag.
        this.settingsActivity.sendMessage(ServiceAction.SaveSettings, new Object[] { avatarUri, firstName, lastName, birthdate, about, gender, vkFlag, fbFlag });
        this.settingsActivity.showProgress();
      }
    }
    else
    {
      // One toast covers every failed check; the fields were already marked above.
      Toast.makeText(SettingsActivity.getContext(this.settingsActivity), R.string.fill_all_the_fields, Toast.LENGTH_SHORT).show();
    }
  }
}
