/*
 * Makes a clicked view act as the back key on the user info screen, by calling the activity's
 * onBackPressed() so its normal back handling runs.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.UserInfoActivity;

public final class UserInfoBackListener
  implements View.OnClickListener
{
  private UserInfoActivity activity;

  public UserInfoBackListener(UserInfoActivity userInfoActivity)
  {
    this.activity = userInfoActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
