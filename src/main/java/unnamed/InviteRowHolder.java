package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.views.SmartImageView;

/**
 * Per-row view cache of the invite list. The adapter fills the fields after construction.
 */
public final class InviteRowHolder
{
  SmartImageView avatar;
  TextView name;
  ImageView button;
  ExternalUser externalUser;
  private InviteRowHolder(InviteFriendsSelectorActivity inviteFriendsSelectorActivity)
  {
  }

  /**
   * The byte argument is ignored and only selects this constructor.
   */
  InviteRowHolder(InviteFriendsSelectorActivity inviteFriendsSelectorActivity, byte ignored)
  {
    this(inviteFriendsSelectorActivity);
  }
}
