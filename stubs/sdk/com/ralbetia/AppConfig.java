// Stand-in for the Ralbetia ad SDK's AppConfig (the SDK's own sources are not in the tree): a
// singleton that holds the app key, the user id and the client type. It is not sent anywhere.
package com.ralbetia;

import android.content.Context;

final class AppConfig {
  private static AppConfig instance;

  private String appKey;
  private String userId;
  private String clientType;

  private AppConfig(String appKey) {
    this.appKey = appKey;
  }

  static synchronized void register(Context ctx, String appKey) {
    if (instance == null)
      instance = new AppConfig(appKey);
    else
      instance.appKey = appKey;
  }

  static synchronized AppConfig getInstance() {
    return instance;
  }

  static String getAppKey() {
    AppConfig config = getInstance();
    return config == null ? null : config.appKey;
  }

  static void setClientType(String clientType) {
    AppConfig config = getInstance();
    if (config != null)
      config.clientType = clientType;
  }

  static void setUserId(String userId) {
    AppConfig config = getInstance();
    if (config != null)
      config.userId = userId;
  }

  String getUserId() {
    return userId;
  }

  static String getDevicePlatform() {
    return "android";
  }
}
