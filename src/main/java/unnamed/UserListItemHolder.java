/*
 * Caches one users list row's views and the user bound to it. UsersListAdapter fills it and tags
 * it on the row and avatar for the click listeners.
 */
package unnamed;

import android.widget.TextView;

import com.valvaren.mwb.activities.UsersListActivity;
import com.valvaren.mwb.views.SmartImageView;

public final class UserListItemHolder
{
  SmartImageView avatar;
  TextView birthday;
  TextView name;
  User user;
  private UserListItemHolder(UsersListActivity usersListActivity)
  {
  }

  UserListItemHolder(UsersListActivity usersListActivity, byte ignored)
  {
    this(usersListActivity);
  }
}
