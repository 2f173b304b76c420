/*
 * Closes the users list screen on click, by calling finish() on the activity given to the
 * constructor.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.UsersListActivity;

public final class FinishClickListener2
  implements View.OnClickListener
{
  private UsersListActivity activity;

  public FinishClickListener2(UsersListActivity usersListActivity)
  {
    this.activity = usersListActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
