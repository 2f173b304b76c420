/*
 * Handles the second session request, the one for publish permissions, made by
 * FacebookSessionCallback, and reaches the activity through that callback's listener. Whether the
 * request opened or failed, it still sends the LoginFacebook message; a plain close only hides
 * progress.
 */
package unnamed;

import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookPermissionCallback implements Session.StatusCallback {
    private FacebookSessionCallback outer;
    private String accessToken;

    FacebookPermissionCallback(FacebookSessionCallback sessionCallback, String accessToken) {
        this.outer = sessionCallback;
        this.accessToken = accessToken;
    }

    public final void call(Session session, SessionState sessionState, Exception exception) {
        if (sessionState == SessionState.OPENED) {
            String accessToken = session.getAccessToken();
            this.outer.clickListener.activity.showProgress();
            this.outer.clickListener.activity.sendMessage(ServiceAction.LoginFacebook, accessToken);
        } else if (sessionState == SessionState.CLOSED_LOGIN_FAILED) {
            this.outer.clickListener.activity.showProgress();
            this.outer.clickListener.activity.sendMessage(ServiceAction.LoginFacebook, this.accessToken);
        } else if (sessionState == SessionState.CLOSED) {
            this.outer.clickListener.activity.hideProgress();
        }
    }
}
