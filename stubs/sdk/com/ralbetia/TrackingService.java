// Stand-in for the Ralbetia ad SDK's TrackingService (the SDK's own sources are not in the tree).
// The real one is a thread that reports installs and events to the ad network; this one reports
// nothing: its thread ends at once and every track or log call is dropped.
package com.ralbetia;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

final class TrackingService extends Thread {

  TrackingService(Context ctx) {
  }

  void track() {
  }

  void track(String source) {
  }

  void track(String source, boolean paid) {
  }

  void logEvent(String action) {
  }

  void setCallback(EventCallbackListener callback) {
  }

  /** The real service adds its device and app parameters; there are none to add here. */
  static void addCommonParams(List<NameValuePair> params) {
  }
}
