// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil, Google Play Services' availability
// check (not served). It always answers 0, ConnectionResult.SUCCESS.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
