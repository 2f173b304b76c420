package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.views.SmartImageView;

/**
 * Rows come straight from the activity's filtered friend list. A null list counts as empty.
 */
public final class UserAdapter extends BaseAdapter
{
  private InviteFriendsSelectorActivity activity;

  public UserAdapter(InviteFriendsSelectorActivity inviteFriendsSelectorActivity)
  {
    activity = inviteFriendsSelectorActivity;
  }

  @Override
  public final int getCount()
  {
    return InviteFriendsSelectorActivity.getFilteredUsers(this.activity) == null ? 0 : InviteFriendsSelectorActivity.getFilteredUsers(this.activity).size();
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
    // Row views are recycled. The holder, child views and listeners are set up only on first
    // inflation, and the friend is rebound on every call.
    if (convertView == null)
    {
      convertView = this.activity.getLayoutInflater().inflate(R.layout.user_list_item, null);
      InviteRowHolder holder = new InviteRowHolder(activity, (byte)0);
      holder.avatar = ((SmartImageView)convertView.findViewById(R.id.userListItemAvatar));
      holder.name = ((TextView)convertView.findViewById(R.id.userListItemName));
      holder.button = ((ImageView)convertView.findViewById(R.id.userListItemIcon));
      holder.button.setImageResource(R.drawable.ic_add_friend);
      convertView.findViewById(R.id.userListItemBirthdayText).setVisibility(View.GONE);
      // The same holder is tagged on both the button and the row, because the button forwards its
      // own view to the row's click listener.
      holder.button.setOnClickListener(InviteFriendsSelectorActivity.getMenuClickListener(this.activity));
      convertView.setOnClickListener(InviteFriendsSelectorActivity.getItemClickListener(this.activity));
      holder.button.setTag(holder);
      convertView.setTag(holder);
    }
    InviteRowHolder holder = (InviteRowHolder)convertView.getTag();
    holder.externalUser = ((ExternalUser)InviteFriendsSelectorActivity.getFilteredUsers(this.activity).get(position));
    holder.avatar.setImageURL(holder.externalUser.image);
    holder.name.setText(holder.externalUser.fullName);
    // A friend already followed, or asked to be, has nothing left to do, so the button is hidden.
    User user = User.fromSocialContact(holder.externalUser);
    String followType = user == null ? null : user.getFollowType();
    holder.button.setVisibility("sended".equals(followType) || "complete".equals(followType) ? View.INVISIBLE : View.VISIBLE);
    return convertView;
  }
}
