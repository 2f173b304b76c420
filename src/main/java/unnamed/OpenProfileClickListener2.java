/*
 * Opens ProfileActivity for the user in a tapped users list row. The row's tag must be the
 * UserListItemHolder that UsersListAdapter binds, and the holder's current user id is passed as
 * the ID extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.UsersListActivity;

public final class OpenProfileClickListener2
  implements View.OnClickListener
{
  private UsersListActivity activity;

  public OpenProfileClickListener2(UsersListActivity usersListActivity)
  {
    this.activity = usersListActivity;
  }

  @Override
  public final void onClick(View view)
  {
    UserListItemHolder holder = (UserListItemHolder)view.getTag();
    Intent intent = new Intent(this.activity.getBaseContext(), ProfileActivity.class);
    intent.putExtra("ID", holder.user.id);
    this.activity.startActivity(intent);
  }
}
