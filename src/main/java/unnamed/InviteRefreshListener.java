package unnamed;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

public final class InviteRefreshListener implements RefreshListener2 {
   private InviteFriendsSelectorActivity activity;

   public InviteRefreshListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * Asks for the friend lists again, as on start. The screen's progress shows until the reply
    * hides it, so the pull spinner stops at once.
    */
   @Override public final void onRefresh() {
      InviteFriendsSelectorActivity.getRefreshLayout(activity).setRefreshing(false);
      activity.sendMessage(ServiceAction.GetInviteUsersList, null);
      activity.showProgress();
   }
}
