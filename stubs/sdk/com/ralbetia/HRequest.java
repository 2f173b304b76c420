// Stand-in for the Ralbetia ad SDK's HRequest, its HTTP client (the SDK's own sources are not in
// the tree). No network call is made to the ad host: send answers its callback at once with an
// error, so an ad fetch ends as "not available" (no fill).
package com.ralbetia;

import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

final class HRequest {

  interface ResponseCallback {
    void onResponse(JSONObject response);

    void onError(int error);
  }

  HRequest(String tag) {
  }

  static String buildUrl(String base, List<NameValuePair> params) {
    return base + "?" + URLEncodedUtils.format(params, "UTF-8");
  }

  /** No content: no ad to serve. */
  void send(String url, List<NameValuePair> headers, ResponseCallback callback) {
    callback.onError(HttpURLConnection.HTTP_NO_CONTENT);
  }
}
