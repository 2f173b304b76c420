// Stand-in for com.facebook.Session of the Facebook Android SDK 3.x (an AAR whose login needs
// Facebook's servers). No Facebook server is called: opening a session for read or for publish
// reports OPENED to the request's callback, on the main looper, with the local token TOKEN and the
// permissions asked for. The server stand-in names the account from that token. Only the members
// the app calls are here.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {
    /** The token every opened session carries: "fb-" and a fixed user id. */
    public static final String TOKEN = "fb-100001";

    private static Session activeSession;

    private SessionState state = SessionState.CREATED;
    private String accessToken;
    private List<String> permissions = new ArrayList<String>();

    private Session() {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public final SessionState getState() {
        return state;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final List<String> getPermissions() {
        return permissions;
    }

    public final void openForRead(OpenRequest openRequest) {
        open(openRequest);
    }

    public final void openForPublish(OpenRequest openRequest) {
        open(openRequest);
    }

    /** There is no login screen, so no result is ever meant for the session. */
    public final boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public final void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
        accessToken = null;
        permissions = new ArrayList<String>();
    }

    private void open(final OpenRequest openRequest) {
        state = SessionState.OPENED;
        accessToken = TOKEN;
        if (openRequest.permissions != null)
            permissions = new ArrayList<String>(openRequest.permissions);
        // The real login answers later, after its own screen; the callback runs on the main looper.
        if (openRequest.callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    openRequest.callback.call(Session.this, state, null);
                }
            });
        }
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Session build() {
            return new Session();
        }
    }

    public static final class OpenRequest {
        private List<String> permissions;
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setDefaultAudience(SessionDefaultAudience defaultAudience) {
            return this;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public OpenRequest setCallback(StatusCallback statusCallback) {
            this.callback = statusCallback;
            return this;
        }
    }
}
