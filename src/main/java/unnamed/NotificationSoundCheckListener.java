/*
 * Stores each change of the notification sound switch under NOTIFICATIONSOUNDENABLED in the app's
 * private preferences, using a synchronous commit(). NotificationCheckListener disables this
 * switch while notifications are off.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.valvaren.mwb.activities.SettingsActivity;
import com.valvaren.mwb.model.Model;

public final class NotificationSoundCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  private SettingsActivity settingsActivity;

  public NotificationSoundCheckListener(SettingsActivity settingsActivity)
  {
    this.settingsActivity = settingsActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    this.settingsActivity.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("NOTIFICATIONSOUNDENABLED", isChecked).commit();
  }
}
