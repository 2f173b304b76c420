// Stand-in for the Ralbetia ad SDK's RalbetiaActivity, the screen that shows an ad (the SDK's own
// sources are not in the tree). No ad is shown and no activity is started: each launch reports
// NotAvailable to the app's listener, as the SDK does when it has no ad.
package com.ralbetia;

import android.app.Activity;

import java.util.Map;

import com.ralbetia.Ralbetia.Status;

final class RalbetiaActivity {
  private RalbetiaActivity() {
  }

  static void launch(Activity activity, String src, Map<String, String> userOptions) {
    Ralbetia.notifyFinished(Status.NotAvailable);
  }

  static void launch(Activity activity, String placement, boolean interstitial, String adUrl) {
    Ralbetia.notifyFinished(Status.NotAvailable);
  }
}
