// Stand-in for com.facebook.SessionState of the Facebook Android SDK 3.x: the states the app
// compares against, plus CREATED, the state of a session that was built and not opened.
package com.facebook;

public enum SessionState {
    CREATED,
    CREATED_TOKEN_LOADED,
    OPENED,
    CLOSED_LOGIN_FAILED,
    CLOSED
}
