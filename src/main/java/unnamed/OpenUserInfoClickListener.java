/*
 * Opens UserInfoActivity for the user whose avatar was tapped in the users list. UsersListAdapter
 * tags each avatar with its row's UserListItemHolder, and that holder's current user id is passed
 * as the ID extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.UserInfoActivity;
import com.valvaren.mwb.activities.UsersListActivity;

public final class OpenUserInfoClickListener
  implements View.OnClickListener
{
  private UsersListActivity activity;

  public OpenUserInfoClickListener(UsersListActivity usersListActivity)
  {
    this.activity = usersListActivity;
  }

  @Override
  public final void onClick(View view)
  {
    UserListItemHolder holder = (UserListItemHolder)view.getTag();
    Intent intent = new Intent(this.activity.getBaseContext(), UserInfoActivity.class);
    intent.putExtra("ID", holder.user.id);
    this.activity.startActivity(intent);
  }
}
