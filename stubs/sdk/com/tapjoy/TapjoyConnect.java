// Stand-in for com.tapjoy.TapjoyConnect, the Tapjoy SDK (not served). No connection is made.
package com.tapjoy;

import android.content.Context;

public final class TapjoyConnect {
    private TapjoyConnect() {
    }

    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
    }
}
