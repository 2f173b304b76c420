/*
 * Selects female in the settings gender picker by showing the female active marker and hiding the
 * male one. SaveSettingsClickListener later reads these visibilities to pick the gender it sends.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SettingsActivity;

public final class FemaleGenderClickListener
  implements View.OnClickListener
{
  private SettingsActivity settingsActivity;
    
 public FemaleGenderClickListener(SettingsActivity settingsActivity)
  {
    this.settingsActivity = settingsActivity;
  }

 @Override
 public final void onClick(View view)
  {
    SettingsActivity.getFemaleActive(this.settingsActivity).setVisibility(View.VISIBLE);
    SettingsActivity.getMaleActive(this.settingsActivity).setVisibility(View.INVISIBLE);
  }

}
