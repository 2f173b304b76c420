/*
 * Caches one interstitial ad in static fields that every call shares. fetch sends a request
 * carrying the source, platform, format, SDK version, common tracking parameters and any user
 * options. On a response it records the ad URL, a ten-minute expiry and an availability flag, then
 * reports OK or NotAvailable to the listener. isAvailable reads that flag and the expiry, show
 * launches the ad activity with the cached URL, and reset clears the cache, so show has a URL only
 * after a successful fetch.
 */
package com.ralbetia;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralbetia.Ralbetia.Status;

/**
 * Fetches and shows interstitial (full-screen) ads
 */
final class RalbetiaInterstitial {

  interface Listener {
    void onFinished(Status s);
  }

  static Date expiry;
  static String adUrl;
  static Boolean available;
  private static String placement;

  public static Boolean isAvailable() {
    // expiry stays null until a successful fetch and again after reset, so this branch returns
    // false without unboxing the available flag, which starts out null.
    if (expiry != null)
      return new Date().before(expiry) && available;
    else
      return false;
  }

  public static void show(final Activity activity) {
    if (adUrl != null) {
      RalbetiaActivity.launch(activity, placement, true, adUrl);
    } else {
      Ralbetia.notifyFinished(Status.NotAvailable);
    }

  }

  public static void fetch( String src, final String action,
                            Map<String,String> userOptions,
                            final Listener listener) {
    String method = "media.json";
    // Kept so that show launches the ad with the source of the most recent fetch.
    placement = src;
    // Build the post parameters
    List<NameValuePair> data = new ArrayList<NameValuePair>();
    data.add(new BasicNameValuePair("src", src));
    data.add(new BasicNameValuePair("device_platform", AppConfig.getDevicePlatform()));
    data.add(new BasicNameValuePair("format", "interstitial"));
    if (action != null)
      data.add(new BasicNameValuePair("action", action));
    data.add(new BasicNameValuePair("sdk_version", Ralbetia.version()));
    TrackingService.addCommonParams(data);
    if (userOptions != null) {
      for (Map.Entry<String, String> p : userOptions.entrySet())
        data.add(new BasicNameValuePair(p.getKey(), p.getValue()));
    }

    List<NameValuePair> headers = new ArrayList<NameValuePair>();
    headers.add(new BasicNameValuePair("sdk_version", Ralbetia.version()));
    final String requestTag = "checkInterstitial: " + src;
    new HRequest(requestTag).send(HRequest.buildUrl("https://hs.adnetwork.example/adpick" + "/" + method, data), headers,
      new HRequest.ResponseCallback() {

        @Override
        public final void onResponse(JSONObject response) {
          try {
            Status result;
            if (response.getString("status").equals("available")) {
              result = Status.OK;
              adUrl =  response.getString("url");
              // The fetched ad stays valid for ten minutes
              expiry = new Date(new Date().getTime() + 600000L);
              available = true;
            } else {
              result = Status.NotAvailable;
              // The previous adUrl and expiry are left in place, but isAvailable still answers
              // false because of this flag.
              available = false;
            }
            if (listener != null)
              listener.onFinished(result);
          } catch (JSONException exc) {
            // A missing status or url field ends up here and is reported the same way as an
            // unavailable ad.
            available = false;
            if (listener != null)
              listener.onFinished(Status.NotAvailable);
          }
        }

        @Override
        public final void onError(int error) {
          // The error code is ignored, so every transport failure is reported as NotAvailable.
          if (listener != null)
            listener.onFinished(Status.NotAvailable);
          available = false;
        }});
  }

  /**
   * Ralbetia.notifyFinished calls this after each ad, so the next request fetches a fresh one.
   */
  public static void reset() {
    // Reset the interstitial ad cached offers
    expiry = null;
    available = false;
    adUrl = null;
  }
}
