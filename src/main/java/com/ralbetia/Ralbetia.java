package com.ralbetia;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Entry point of the Ralbetia SDK: app registration, event tracking, reward
 * listening and ads.
 */
public class Ralbetia {
  /** How an ad request ended, as reported to a {@link RalbetiaListener}. */
  public enum Status { OK, AppNotRegistered, NotAvailable }

  private static TrackingService trackingService;
  private static RewardService rewardService;
  static RalbetiaListener listener;
  public static Boolean interstitialLoadingStarted = false;

  // *** INTERNALS *** //

  /** Starts the Ralbetia Tracking Service */
  private static synchronized void startService(Context ctx) {
    trackingService = new TrackingService(ctx);
    trackingService.start();
    trackingService.track();
  }

  /*
   * Notifies the end of an ad with the given status, after refreshing the
   * reward service and resetting the cached interstitial.
   */

  static void notifyFinished(Status status) {
    if (getRewardService() != null)
      getRewardService().refresh();
    RalbetiaInterstitial.reset();
    if (listener != null)
      listener.onFinished(status);
  }

  /** Returns the current {@link com.ralbetia.RewardService} object. */
  private static synchronized RewardService getRewardService() {
    return rewardService;
  }

  /** Returns the current {@link com.ralbetia.TrackingService} object. */
  private static synchronized TrackingService getTrackingService() {
    return trackingService;
  }

  // *** STATIC METHODS (API) *** //

  /**
   * Loads an interstitial ad for later display. If an ad has already been
   * fetched, the listener is notified with OK right away. See
   * {@link #showInterstitialAd(Activity, String, RalbetiaListener)} for showing it.
   *
   * @param src
   *          The source identifier for the ad, can be null
   * @param l
   *          An implementation of the {@link RalbetiaListener} interface
   *          that must be provided to get a status callback to make sure that
   *          the action performed successfully.
   */

  public static void fetchInterstitialAd(String src,
                                         RalbetiaListener l) {
    fetchInterstitialAd(src, null, l);
  }

  public static void fetchInterstitialAd(String src,
                                         Map<String, String> userOptions,
                                         RalbetiaListener l) {
    if (!interstitialLoadingStarted) {
      interstitialLoadingStarted = true;
      listener = l;
      if (AppConfig.getAppKey() == null) {
        listener.onFinished(Status.AppNotRegistered);
        interstitialLoadingStarted = false;
      } else if (RalbetiaInterstitial.isAvailable()) {
        listener.onFinished(Status.OK);
        interstitialLoadingStarted = false;
      } else {
        RalbetiaInterstitial.fetch(src, "fetch", userOptions, new RalbetiaInterstitial.Listener() {
          @Override
          public final void onFinished(Status s) {
            interstitialLoadingStarted = false;
            if (listener != null)
              listener.onFinished(s);
          }
        });
      }
    }
  }

  /**
   * Registers your AppKey to associate your app with Ralbetia and initiates the
   * mobile tracking.
   *
   * @param ctx
   *          android.app.Context of the application
   * @param appKey
   *          AppKey registered with Ralbetia
   */
  public static void registerApp(Context ctx, String appKey) {
    //Registers the App Key
    AppConfig.register(ctx, appKey);
    if (getTrackingService() == null || !getTrackingService().isAlive()) {
      // Start the tracking service on Application Install
      startService(ctx);
      // Register Install Source, the referrer string is passed as default
      getTrackingService().track("__install__", false);
    }
  }

  /**
   *
   * @param ctx   android.app.Context of the application
   * @param appKey    AppKey registered with Ralbetia
   * @param source Campaign source (a.k.a. referrer) of the application to be tracked.
   *               Nothing is tracked if it is null.
   */
  @Deprecated
  public static void registerApp(Context ctx, String appKey, String source) {
    //Registers the App Key
    AppConfig.register(ctx, appKey);
    if ((getTrackingService() == null || !getTrackingService().isAlive()) && source != null) {
      // Start the tracking service on Application Install
      startService(ctx);
      // Register Install Source, the referrer string is passed
      getTrackingService().track(source, false);
    }
  }

  /**
   * Logs an event action with the SDK.
   *
   * @param action
   *          The event action to log
   * @return true if the event is being registered, false if the event could not
   *         be logged because the tracking service has not been started.
   */
  public static boolean registerEvent(String action) {
    TrackingService service = getTrackingService();
    if (service == null) {
      return false;
    } else {
      service.logEvent(action);
      return true;
    }
  }

  /**
   * @param ctx
   *          android.app.Context of the application
   * @param installSource
   *          Campaign source (a.k.a. referrer) of the application to be tracked.
   */
  public static void registerInstall(Context ctx, String installSource) {
    // Registers the app without an App Key
    AppConfig.register(ctx, null);
    // Start the tracking service on Application Install
    startService(ctx);
    // Register Install Source, the referrer string is passed
    getTrackingService().track(installSource);
  }

  /**
   * @param ctx   android.app.Context of the application
   * @param appKey    AppKey registered with Ralbetia
   */
  public static void registerPaidApp(Context ctx, String appKey) {
    //Registers the App Key
    AppConfig.register(ctx, appKey);
    // Start the tracking service on Application Install
    startService(ctx);
    // Register Install Source, the referrer string is passed as default
    getTrackingService().track("__install__", true);
  }

  /**
   * @param clientType string value
   */
  public static void setClientType(String clientType) {
    AppConfig.setClientType(clientType);
  }

  /**
   * Sets an in-app Event Callback Listener on the tracking service, if it
   * has been started.
   *
   * @param callback the listener for tracking events for event tracking
   */
  public static void setEventCallback(EventCallbackListener callback) {
    if (getTrackingService() != null)
      getTrackingService().setCallback(callback);
  }

  /**
   * Sets an in-app Reward Callback Listener. A reward service is started if
   * the app is registered and no reward service is running; a running one
   * takes the new listener.
   *
   * @param callback the listener for tracking rewards
   */
  public static void setRewardListener(RewardListener callback) {
    if (AppConfig.getAppKey() != null && (getRewardService() == null || !getRewardService().isAlive())) {
      rewardService = new RewardService();
      rewardService.start();
    }
    if (getRewardService() != null)
      getRewardService().setListener(callback);
  }

  /**
   * Sets the in-game user id of the app.
   *
   * @param userId
   *          The user identifier.
   */
  public static void setUserId(String userId) {
    AppConfig.setUserId(userId);
  }

  /**
   * Overload for {@link #showAds(Activity, String, Map, RalbetiaListener)}
   * @param activity The activity used to launch the Ralbetia ad activity.
   * @param src The source identifier for the ad, can be null
   * @param listener The {@link RalbetiaListener} implementation to receive callback on the result of execution
   */
  public static void showAds(Activity activity, String src, RalbetiaListener listener) {
    showAds(activity, src, null, listener);
  }

  /**
   * Starts the Ralbetia Activity
   *
   * @param activity
   *          The activity used to launch the Ralbetia ad activity.
   * @param src
   *          The source identifier for the ad, can be null
   * @param userOptions
   *          The optional additional arguments for the ad, can be null
   * @param listener
   *          An implementation of {@link RalbetiaListener} interface
   *          that must be provided to get a status callback to make sure that
   *          the action performed successfully.
   */
  public static void showAds(Activity activity, String src,
                             Map<String, String> userOptions, RalbetiaListener listener) {
    Ralbetia.listener = listener;
    if (AppConfig.getAppKey() == null)
      Ralbetia.listener.onFinished(Status.AppNotRegistered);
    else
      RalbetiaActivity.launch(activity, src, userOptions);
  }

  /**
   * Shows an interstitial ad. If no ad is available yet, one is fetched
   * first and shown once loaded.
   *
   * @param activity The activity used to launch the Ralbetia ad activity.
   * @param src The source identifier for the ad, can be null
   * @param l
   *          An implementation of {@link RalbetiaListener} interface
   *          that must be provided to get a status callback to make sure that
   *          the action performed successfully.
   */

  public static void showInterstitialAd(Activity activity, String src, RalbetiaListener l) {
    showInterstitialAd(activity, src, null, l);
  }

  public static void showInterstitialAd(final Activity activity, final String src,
                                        Map<String, String> userOptions,
                                        RalbetiaListener l) {
    if (!interstitialLoadingStarted) {
      interstitialLoadingStarted = true;
      listener = l;
      if (AppConfig.getAppKey() == null) {
        listener.onFinished(Status.AppNotRegistered);
        interstitialLoadingStarted = false;
      } else if (RalbetiaInterstitial.isAvailable()) {
        RalbetiaInterstitial.show(activity);
        interstitialLoadingStarted = false;
      } else {
        RalbetiaInterstitial.fetch(src, null, userOptions, new RalbetiaInterstitial.Listener() {
          @Override
          public final void onFinished(Status s) {
            interstitialLoadingStarted = false;
            if (s == Status.OK) {
              RalbetiaInterstitial.show(activity);
            } else if (listener != null)
              listener.onFinished(s);
          }
        });
      }
    }
  }

  /**
   * Returns the current user identifier
   */
  public static String userId() {
    AppConfig config = AppConfig.getInstance();
    return config == null ? null : config.getUserId();
  }

  /**
   * Returns the current version of the Ralbetia SDK.
   * @return String representation of the SDK version
   */
  public static String version() {
    return "2.8";
  }

}
