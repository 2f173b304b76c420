/*
 * Saves the notifications switch and ties the sound option to it. Each change writes
 * NOTIFICATIONENABLED to the app's private preferences, enables or disables the sound toggle, and
 * sets the sound holder's alpha to 0.7 when off or 1.0 when on.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.valvaren.mwb.activities.SettingsActivity;
import com.valvaren.mwb.model.Model;

public final class NotificationCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  private SettingsActivity settingsActivity;

  public NotificationCheckListener(SettingsActivity settingsActivity)
  {
    this.settingsActivity = settingsActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    // commit() writes synchronously on the calling thread, so the value is stored before the UI
    // changes below.
    this.settingsActivity.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("NOTIFICATIONENABLED", isChecked).commit();
    SettingsActivity.getNotificationSoundToggle(this.settingsActivity).setEnabled(isChecked);
    SettingsActivity.getNotificationSoundHolder(this.settingsActivity).setAlpha(isChecked ? 1.0F : 0.7F);
  }
}
