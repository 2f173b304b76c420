// Stand-in for com.facebook.SessionDefaultAudience of the Facebook Android SDK 3.x: the one
// audience the app asks for.
package com.facebook;

public enum SessionDefaultAudience {
    EVERYONE
}
