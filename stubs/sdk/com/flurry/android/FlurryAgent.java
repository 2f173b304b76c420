// Stand-in for com.flurry.android.FlurryAgent, the Flurry analytics SDK (the served versions lack
// onStartSession(Context, String)). Nothing is recorded or sent.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
    }
}
