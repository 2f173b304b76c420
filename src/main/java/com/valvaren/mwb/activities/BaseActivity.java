/*
 * Shared base for the app's screens. onCreate binds to the Model service and, when Play services
 * are present, validates the stored push registration id. onServiceConnected then registers
 * replyMessenger, so the service's replies reach IncomingHandler and from there the subclass's
 * onEvent. Outgoing requests travel through sendMessage with Message.what set to the ServiceAction
 * ordinal, and they are dropped while no service is connected. Photos returned to onActivityResult
 * are copied into the cache dir, and rotated ones are resized and re-encoded on one background
 * thread before the ActivityCallback hears of them. setContentView must run before the progress
 * and empty-list helpers, since that is where their views are looked up.
 */
package com.valvaren.mwb.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.valvaren.mwb.R;
import com.valvaren.mwb.model.Model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.CustomDimensions;
import unnamed.ServiceAction;
import unnamed.ShowProgressRunnable;
import unnamed.RatingChangeListener;
import unnamed.RegisterDeviceTask;
import unnamed.FileUploadResultTask;
import unnamed.ActivityState;
import unnamed.IncomingHandler;
import unnamed.ActivityCallback;
import unnamed.DownloadCallback;
import unnamed.DeviceInfo;
import unnamed.InformationDialog;
import unnamed.ActivityTracker;
import unnamed.StopTimerTask;
import unnamed.UsageRecorder;
import unnamed.UsageEvent;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public abstract class BaseActivity extends Activity implements ServiceConnection {
    /**
     * Permission lists shaped for openFacebookSession, one for read mode and one for publish mode;
     * both are public, static and mutable.
     */
    public static final ArrayList<String> readPermissions = new ArrayList<String>() {{
        add("email");
        add("user_about_me");
        add("friends_about_me");
        add("user_birthday");
        add("user_location");
    }};
    public static final ArrayList<String> publishPermissions = new ArrayList<String>() {{
        add("publish_actions");
    }};
    /**
     * A single worker with an unbounded queue, shared by every screen because it is static, so
     * photo re-encodes run one at a time in submission order.
     */
    private static final ThreadPoolExecutor serialExecutor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
    protected View emptyListView;
    public long timestamp;
    public boolean visible;
    public boolean loggedIn;
    /**
     * Must be set to the camera's output file before request 647291726 is launched;
     * onActivityResult processes it and clears it.
     */
    File pendingPhotoFile;
    private boolean pendingRefresh;
    private String registrationId;
    private GoogleCloudMessaging gcm;
    /**
     * Only one photo request is tracked at a time: loadPhoto replaces this, and the failure and
     * cancel paths reset it to null.
     */
    ActivityCallback imageCallback;
    private boolean bound;
    private InformationDialog uiHelper;
    private Runnable showProgressLabelTask = new ShowProgressRunnable(this);
    private View progressView;
    private View progressLabel;
    private TextView emptyListLabel;
    private TextView emptyListButton;
    /**
     * Maps a file path to its listeners, with no duplicate listener per path (ArrayList.contains,
     * so equals decides).
     */
    private final HashMap<String, ArrayList<DownloadCallback>> downloadCallbacks = new HashMap<String, ArrayList<DownloadCallback>>();

    /**
     * Reads only the size (inJustDecodeBounds) and the EXIF orientation; if the EXIF read fails
     * the orientation stays NORMAL and the file is returned untouched. For a rotated 6000×1000
     * photo, the short side 1000 exceeds 800, so ×0.8 gives 4800×800. The long side 4800 then
     * exceeds 1280, so ×1280/4800 gives 1280×213.
     */
    private void processPhoto(File file) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        final int shortSide = options.outHeight < options.outWidth ? options.outHeight : options.outWidth;
        // Only rotated photos are scaled down and re-encoded; others are handed back as they are
        if (orientation != ExifInterface.ORIENTATION_UNDEFINED && orientation != ExifInterface.ORIENTATION_NORMAL) {
            if (shortSide > 800) {
                final float scale = (float) 800 / shortSide;
                // Compound assignment on int fields truncates the float product, so 1066.67
                // becomes 1066.
                options.outHeight *= scale;
                options.outWidth *= scale;
            }
            int longSide = options.outHeight > options.outWidth ? options.outHeight : options.outWidth;
            if (longSide > 1280) {
                final float scale = (float) 1280 / longSide;
                options.outHeight *= scale;
                options.outWidth *= scale;
            }
            // The callback hears that processing started before the asynchronous task is queued.
            imageCallback.onProcessingStarted();
            // The re-encoded copy goes next to the original in the cache dir, named after it with
            // "_.jpg" appended.
            final String newImagePath = getCacheDir().getAbsolutePath() + File.separator + file.getName() + "_.jpg";
            // The task receives source path, target path and the capped width and height, and runs
            // on serialExecutor rather than the default pool.
            new FileUploadResultTask(this, file, newImagePath).executeOnExecutor(serialExecutor, file.getAbsolutePath(), newImagePath, options.outWidth, options.outHeight);
        } else {
            // Unrotated photos are delivered as the copied file at full size.
            imageCallback.onImageReady(file);
        }
    }

    /**
     * The name comes from BaseActivity.class, not getClass(), so every subclass shares one file
     * holding the registration id, separate from Model.PREFS_NAME.
     */
    private SharedPreferences getGcmPreferences() {
        return getSharedPreferences(BaseActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * Sent as replyTo on every outgoing message so the service can answer this screen.
     */
    private final Messenger replyMessenger = new Messenger(new IncomingHandler(this, (byte) 0));

    /**
     * The same object is used for bindService and unbindService, as the platform requires.
     */
    private final ServiceConnection serviceConnection = this;
    private Messenger serviceMessenger = null;

    /**
     * Becomes Resumed in onCreate and onResume and Paused in onPause; other classes read it
     * through getActivityState.
     */
    private int activityState = ActivityState.Initial;

    public static int getActivityState(BaseActivity activity) {
        return activity.activityState;
    }

    private boolean isPlayServicesAvailable() {
        // A result of 0 is ConnectionResult.SUCCESS; any other code means Play services cannot be
        // used.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == 0;
    }

    protected final void showEmptyList() {
        showEmptyListState(getString(R.string.list_empty_default), null, null);
    }

    /**
     * Passing 0 as the button resource hides the button.
     */
    protected final void showEmptyListMessage(int message, int button, View.OnClickListener listener) {
        showEmptyListState(getString(message), button == 0 ? null : getString(button), listener);
    }

    abstract void onEvent(ServiceAction action, Object message);

    /**
     * Lets IncomingHandler, outside this package, hand a service event to the screen.
     */
    public static void onEvent(BaseActivity activity, ServiceAction action, Object message) {
        activity.onEvent(action, message);
    }

    /**
     * Copies the content Uri into a cache file named by a hyphen-free random UUID (32 hex
     * characters), 4 KB at a time, then hands that copy to processPhoto. On any IOException the
     * callback gets null and is cleared.
     */
    protected final void loadPhoto(Uri imageUri, ActivityCallback callback) {
        imageCallback = callback;
        try {
            File file = new File(getCacheDir().getAbsolutePath() + File.separator + UUID.randomUUID().toString().replace("-", ""));
            file.createNewFile();
            try (InputStream inputStream = getContentResolver().openInputStream(imageUri);
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] bytes = new byte[4 * 1024];
                int read;
                while ((read = inputStream.read(bytes)) > 0)
                    fileOutputStream.write(bytes, 0, read);
            }
            processPhoto(file);
        } catch (IOException e) {
            e.printStackTrace();
            imageCallback.onImageReady(null);
            imageCallback = null;
        }
    }

    /**
     * Every call sends a DownloadFile request, even when the path already has listeners waiting.
     */
    public final void addDownloadCallback(String filePath, DownloadCallback callback) {
        if (downloadCallbacks.containsKey(filePath)) {
            ArrayList<DownloadCallback> downloadCallbacks = this.downloadCallbacks.get(filePath);
            if (!downloadCallbacks.contains(callback))
                downloadCallbacks.add(callback);
        } else {
            ArrayList<DownloadCallback> downloadCallbacks = new ArrayList<DownloadCallback>();
            downloadCallbacks.add(callback);
            this.downloadCallbacks.put(filePath, downloadCallbacks);
        }
        sendMessage(ServiceAction.DownloadFile, filePath);
    }

    /**
     * A null message hides the label; the button is shown only when both text and listener are
     * non-null.
     */
    protected final void showEmptyListState(String message, String buttonText, View.OnClickListener buttonClick) {
        if (message == null)
            emptyListLabel.setVisibility(View.GONE);
        else {
            emptyListLabel.setVisibility(View.VISIBLE);
            emptyListLabel.setText(message);
        }
        if (buttonText == null || buttonClick == null) {
            emptyListButton.setVisibility(View.GONE);
        } else {
            emptyListButton.setVisibility(View.VISIBLE);
            emptyListButton.setText(buttonText);
            emptyListButton.setOnClickListener(buttonClick);
        }
    }

    /**
     * Hook that onResume calls once after setPendingRefresh has been used.
     */
    protected void onRefresh() {
    }

    /**
     * what carries the ServiceAction ordinal; when the service is not connected the message is
     * silently dropped, and RemoteException is swallowed.
     */
    public final void sendMessage(ServiceAction action, Object object) {
        try {
            Message message = Message.obtain(null, action.ordinal(), object);
            message.replyTo = replyMessenger;
            if (serviceMessenger != null)
                serviceMessenger.send(message);
        } catch (RemoteException ignored) {
        }
    }

    protected final boolean isServiceBound() {
        return serviceMessenger != null;
    }

    public final boolean isTopActivity() {
        // Looks only at the single top task and compares the class name of its top activity with
        // this class.
        List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
        return !tasks.isEmpty() && tasks.get(0).topActivity.getClassName().equals(getClass().getName());
    }

    /**
     * progressView is set in setContentView, so calling this before it throws a
     * NullPointerException.
     */
    public final void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        // showProgressLabelTask runs after 7000 ms unless hideProgress removes it first.
        progressView.postDelayed(showProgressLabelTask, 7000);
    }

    public final void hideProgress() {
        // View.removeCallbacks removes every pending post of the runnable, so repeated
        // showProgress calls are all cancelled here.
        progressView.removeCallbacks(showProgressLabelTask);
        // The label is hidden too, because the delayed task may already have shown it.
        progressLabel.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook session sees every result first, so its login flow can complete whatever
        // the request code.
        Session session = Session.getActiveSession();
        if (session != null)
            session.onActivityResult(this, requestCode, resultCode, data);
        // photo picked from a content provider
        if (requestCode == 647291725) {
            if (resultCode == RESULT_OK) {
                // On success the same callback is reused, so loadPhoto keeps it as the current
                // one.
                Uri uri = data.getData();
                if (imageCallback != null && uri != null)
                    loadPhoto(uri, imageCallback);
            } else if (imageCallback != null) {
                // On cancel the callback is told and then dropped, so a later result cannot reach
                // it.
                imageCallback.onCancelled();
                imageCallback = null;
            }
        }
        // photo written to pendingPhotoFile
        if (requestCode == 647291726) {
            if (resultCode == RESULT_OK) {
                if (imageCallback != null) {
                    // processPhoto reads pendingPhotoFile, which the launcher of this request must
                    // have set.
                    processPhoto(pendingPhotoFile);
                    pendingPhotoFile = null;
                }
            } else if (imageCallback != null) {
                imageCallback.onCancelled();
                imageCallback = null;
            }
        }
    }

    /**
     * forceLogout closes a throwaway session and clears cached token data, so the new session
     * cannot reuse an old login. The new session is made active before it is opened, so
     * onActivityResult can forward login results to it. forPublish chooses between publish and
     * read opening.
     */
    public static Session openFacebookSession(Activity activity, boolean allowLoginUi, Session.StatusCallback statusCallback, List<String> permissions, boolean forceLogout, boolean forPublish) {
        if (forceLogout)
            new Session.Builder(activity).build().closeAndClearTokenInformation();
        Session.OpenRequest openRequest = new Session.OpenRequest(activity)
                .setDefaultAudience(SessionDefaultAudience.EVERYONE)
                .setPermissions(permissions)
                .setCallback(statusCallback);
        final Session session = new Session.Builder(activity).build();
        Session.setActiveSession(session);
        if (forPublish)
            session.openForPublish(openRequest);
        else
            session.openForRead(openRequest);
        return session;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityState = ActivityState.Resumed;
        pendingRefresh = false;
        if (isPlayServicesAvailable()) {
            gcm = GoogleCloudMessaging.getInstance(this);
            final SharedPreferences prefs = getGcmPreferences();
            String registrationId = prefs.getString("registration_id", "");
            // A missing key yields "", which takes the registration path below.
            if (registrationId.isEmpty()) {
                Log.i("BaseActivity", "Registration not found.");
                registrationId = "";
            } else {
                // Clear the registration ID if the app was updated
                int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
                // With the Integer.MIN_VALUE default, a missing stored version never matches, so
                // the stored id is discarded.
                int currentVersion = DeviceInfo.getVersionCode(this);
                if (registeredVersion != currentVersion) {
                    registrationId = "";
                    Log.i("BaseActivity", "App version changed.");
                }
            }
            this.registrationId = registrationId;
            if (this.registrationId.isEmpty()) {
                CustomDimensions.ensureLogin();
                // Registration runs in the background only when no usable id remains.
                new RegisterDeviceTask(this).execute(null, null, null);
            }
        }
        // BIND_AUTO_CREATE creates the Model service if needed; bound records that onDestroy must
        // unbind.
        bindService(new Intent(this, Model.class), serviceConnection, Context.BIND_AUTO_CREATE);
        bound = true;
    }

    /**
     * Stores the id together with the current version code, which onCreate compares to invalidate
     * the id after an update. The context is used only to read that version code.
     */
    public static void storeRegistrationId(BaseActivity activity, Context context, String regId) {
        final SharedPreferences prefs = activity.getGcmPreferences();
        int appVersion = DeviceInfo.getVersionCode(context);
        Log.i("BaseActivity", "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }

    /**
     * Static accessors like this let helper classes in other packages reach the private fields.
     */
    public static String getRegistrationId(BaseActivity activity) {
        return activity.registrationId;
    }

    public static GoogleCloudMessaging getGcm(BaseActivity activity) {
        return activity.gcm;
    }

    public static GoogleCloudMessaging setGcm(BaseActivity activity, GoogleCloudMessaging gcm) {
        activity.gcm = gcm;
        return activity.gcm;
    }

    public static String setRegistrationId(BaseActivity activity, String registrationId) {
        activity.registrationId = registrationId;
        return activity.registrationId;
    }

    public static void sendRegistrationId(BaseActivity activity) {
        // Dropped if the service is not connected yet, so onServiceConnected sends the id again
        // when REGSENT is unset.
        activity.sendMessage(ServiceAction.SendRegistrationId, activity.registrationId);
    }

    public static View getProgressLabel(BaseActivity activity) {
        return activity.progressLabel;
    }

    public static InformationDialog setUiHelper(BaseActivity activity, InformationDialog uiHelper) {
        activity.uiHelper = uiHelper;
        return uiHelper;
    }

    public static InformationDialog getUiHelper(BaseActivity activity) {
        return activity.uiHelper;
    }

    public static boolean setPendingRefresh(BaseActivity activity, boolean pendingRefresh) {
        // Always stores true and returns true; the next onResume then calls onRefresh once.
        activity.pendingRefresh = true;
        return true;
    }

    public static ActivityCallback getImageCallback(BaseActivity activity) {
        return activity.imageCallback;
    }

    public static HashMap getDownloadCallbacks(BaseActivity activity) {
        // Returns the map itself, not a copy, so changes made through it affect what
        // addDownloadCallback finds.
        return activity.downloadCallbacks;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (bound) {
                if (serviceMessenger != null)
                    try {
                        // UnregisterClient carries the same replyTo that RegisterClient sent, so
                        // the service can match and drop it.
                        Message message = Message.obtain(null, ServiceAction.UnregisterClient.ordinal());
                        message.replyTo = replyMessenger;
                        serviceMessenger.send(message);
                    } catch (RemoteException ignored) {
                    }
                unbindService(serviceConnection);
                // bound prevents a second unbind; any Throwable from the unregister-and-unbind
                // step is swallowed so onDestroy always completes.
                bound = false;
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void onPause() {
        activityState = ActivityState.Paused;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityState = ActivityState.Resumed;
        // Records the time of every resume in milliseconds since the epoch under LASTACTIVE.
        getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).edit().putLong("LASTACTIVE", new Date().getTime()).commit();
        isPlayServicesAvailable();
        // The flag is cleared before onRefresh runs, so a refresh that sets it again is deferred
        // to the next resume.
        if (pendingRefresh) {
            pendingRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The first message registers replyMessenger as a client so the service can send events
        // back.
        serviceMessenger = new Messenger(service);
        try {
            Message msg = Message.obtain(null, ServiceAction.RegisterClient.ordinal());
            msg.replyTo = replyMessenger;
            serviceMessenger.send(msg);
        } catch (RemoteException ignored) {
        }
        // The id GCM gave before this screen bound, or one the server has not taken yet (REGSENT unset).
        if (!TextUtils.isEmpty(registrationId) && !getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).getBoolean("REGSENT", false))
            sendRegistrationId(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // With serviceMessenger null, sendMessage drops messages until a reconnect; bound stays
        // true so onDestroy still unbinds.
        if (serviceMessenger != null)
            serviceMessenger = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityTracker tracker = ActivityTracker.getInstance(this);
        UsageRecorder.getInstance().record(UsageEvent.EASY_TRACKER_ACTIVITY_STOP);
        // Clamped at zero, so a stop without a matching start cannot push the count negative.
        tracker.activityCount--;
        tracker.activityCount = Math.max(0, tracker.activityCount);
        tracker.lastStopTime = tracker.clock.currentTimeMillis();
        // Once no activity is left running, wait a second for another one to start
        if (tracker.activityCount == 0) {
            // Any earlier timer is cleared first, so only one stop timer is ever pending.
            tracker.clearTimer();
            tracker.timerTask = new StopTimerTask(tracker, (byte) 0);
            tracker.timer = new Timer("waitForActivityStart");
            // Fires after 1000 ms unless a new activity start intervenes.
            tracker.timer.schedule(tracker.timerTask, 1000L);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The rating bar is optional; when present it shows the saved RATING_VALUE (0 if unset).
        final RatingBar ratingBar = ((RatingBar) findViewById(R.id.ratingBar));
        if (ratingBar != null) {
            ratingBar.setRating(getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).getInt("RATING_VALUE", 0));
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        }

        // Every layout passed here must contain these views, or the progress and empty-list
        // helpers fail with a NullPointerException.
        progressView = findViewById(R.id.progressView);
        progressLabel = findViewById(R.id.progressLabel);
        emptyListView = findViewById(R.id.emptyListView);
        emptyListLabel = (TextView) findViewById(R.id.emptyListLabel);
        emptyListButton = (TextView) findViewById(R.id.emptyListButton);
    }

    @Override
    public void startActivity(Intent intent) {
        // Only calls to startActivity(Intent) are tagged; the extra is the caller's simple class
        // name, e.g. "AuthorizationActivity".
        intent.putExtra("CALLING_ACTIVITY_NAME", getClass().getSimpleName());
        super.startActivity(intent);
    }
}
