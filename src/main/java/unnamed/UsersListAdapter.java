/*
 * Binds the activity's user list to the rows of the users list screen. The row count comes from
 * that list and is 0 while the list is null. getView inflates a row only when no recycled view is
 * given, stores its views in a UserListItemHolder tagged on both the row and the avatar, then
 * rebinds that holder to the user at the position. Birthday text is shown only for the birthdays
 * list type.
 */
package unnamed;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.UsersListActivity;
import com.valvaren.mwb.views.SmartImageView;

public final class UsersListAdapter extends BaseAdapter
{
  private ImageSize thumbnailSize;
  private UsersListActivity activity;

  public UsersListAdapter(UsersListActivity usersListActivity)
  {
    activity = usersListActivity;
    // The avatar dimension sets a square size, used to pick each user's closest image.
    int size = (int)usersListActivity.getResources().getDimension(R.dimen.userListItemAvatarSize);
    this.thumbnailSize = new ImageSize(size, size);
    new ImageSize(usersListActivity.getResources().getDisplayMetrics().widthPixels, (int)usersListActivity.getResources().getDimension(R.dimen.collectionListItemHeight));
  }

  @Override
  public final int getCount()
  {
    return UsersListActivity.getUsers(this.activity) == null ? 0 : UsersListActivity.getUsers(this.activity).size();
  }

  @Override
  public final Object getItem(int position)
  {
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Listeners are attached only when a row is inflated. They read the holder from the tag, so a
    // recycled row reaches its newly bound user without new listeners.
    if (convertView == null)
    {
      convertView = this.activity.getLayoutInflater().inflate(R.layout.user_list_item, null);
      UserListItemHolder holder = new UserListItemHolder(activity, (byte)0);
      holder.avatar = ((SmartImageView)convertView.findViewById(R.id.userListItemAvatar));
      holder.name = ((TextView)convertView.findViewById(R.id.userListItemName));
      holder.birthday = ((TextView)convertView.findViewById(R.id.userListItemBirthdayText));
      holder.avatar.setOnClickListener(UsersListActivity.getUserInfoClickListener(this.activity));
      convertView.setOnClickListener(UsersListActivity.getProfileClickListener(this.activity));
      holder.avatar.setTag(holder);
      convertView.setTag(holder);
    }
    UserListItemHolder holder = (UserListItemHolder)convertView.getTag();
    // The holder's user is replaced on every bind, so the shared click listeners open the user now
    // in this row.
    holder.user = UsersListActivity.getUsers(this.activity).get(position);
    holder.avatar.setImageURL(holder.user.images.getClosestImage(this.thumbnailSize));
    holder.name.setText(holder.user.fullName);
    // Visibility is set on every bind, shown or gone, so a recycled row does not keep the state
    // from its earlier bind.
    holder.birthday.setVisibility(UsersListActivity.getListType(this.activity) == AppConstants.BIRTHDAYS ? View.VISIBLE : View.GONE);
    if (UsersListActivity.getListType(this.activity) == AppConstants.BIRTHDAYS)
      holder.birthday.setText(DateFormat.getDateFormat(convertView.getContext()).format(holder.user.birthdayMillis));
    return convertView;
  }
}
