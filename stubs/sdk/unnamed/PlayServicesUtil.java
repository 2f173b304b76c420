// Stand-in for Google Play Services' availability check (GooglePlayServicesUtil
// .isGooglePlayServicesAvailable, not served). It always answers 0, ConnectionResult.SUCCESS.
package unnamed;

import android.content.Context;

public final class PlayServicesUtil {
    private PlayServicesUtil() {
    }

    public static int checkAvailability(Context context) {
        return 0;
    }
}
