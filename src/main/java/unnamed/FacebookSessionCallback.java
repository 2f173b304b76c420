/*
 * Handles the read-permission session opened by FacebookLoginClickListener. Once the session is
 * open, it checks that the session holds every publish permission. If one is missing, it reopens
 * the session asking for them and leaves login to a FacebookPermissionCallback carrying the
 * current token; otherwise it sends LoginFacebook with that token at once. A closed or failed
 * session hides progress.
 */
package unnamed;

import com.facebook.Session;
import com.facebook.SessionState;
import com.valvaren.mwb.activities.BaseActivity;

final class FacebookSessionCallback implements Session.StatusCallback {
    final FacebookLoginClickListener clickListener;

    FacebookSessionCallback(FacebookLoginClickListener facebookLoginClickListener) {
        this.clickListener = facebookLoginClickListener;
    }

    public final void call(Session session, SessionState sessionState, Exception exception) {
        String accessToken;
        if (sessionState == SessionState.OPENED) {
            accessToken = session.getAccessToken();
            // Stops at the first missing permission; the return keeps login from also being sent
            // here, since the permission callback sends it.
            for (String str : BaseActivity.publishPermissions) {
                if (!session.getPermissions().contains(str)) {
                    BaseActivity.openFacebookSession(this.clickListener.activity, true, new FacebookPermissionCallback(this, accessToken), BaseActivity.publishPermissions, false, true);
                    return;
                }
            }
            this.clickListener.activity.showProgress();
            this.clickListener.activity.sendMessage(ServiceAction.LoginFacebook, accessToken);
        } else if (sessionState == SessionState.CLOSED || sessionState == SessionState.CLOSED_LOGIN_FAILED) {
            this.clickListener.activity.hideProgress();
        }
    }
}
