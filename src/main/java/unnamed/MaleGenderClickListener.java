/*
 * Selects male in the settings gender picker by showing the male active marker and hiding the
 * female one. SaveSettingsClickListener later reads these visibilities to pick the gender it
 * sends.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SettingsActivity;

public final class MaleGenderClickListener
  implements View.OnClickListener
{
    private SettingsActivity settingsActivity;
    
 public MaleGenderClickListener(SettingsActivity settingsActivity)
  {
    this.settingsActivity = settingsActivity;
  }

 @Override
 public final void onClick(View view) {
    SettingsActivity.getMaleActive(this.settingsActivity).setVisibility(View.VISIBLE);
    SettingsActivity.getFemaleActive(this.settingsActivity).setVisibility(View.INVISIBLE);
  }

}
