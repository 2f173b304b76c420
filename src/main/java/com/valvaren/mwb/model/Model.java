/*
 * Runs as a bound Android service that makes every server request for the app's screens and
 * broadcasts the results back to them. A screen's Message reaches the static method for its
 * action; that method packs arguments with pairs, adds the version and token in addSessionParams,
 * and hands a URL or POST body to an HttpRequestTask on a four-thread pool. Replies pass through
 * checkVersion, the error handlers and dispatchEvent, which sends one Message to each registered
 * screen. The session fields are loaded from the preferences in onCreate and cleared by logout.
 * Wish and comment changes are shown at once, and each wish or comment has at most one request out
 * at a time.
 */
package com.valvaren.mwb.model;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BirthdayNotifyTask;
import unnamed.CollectionWishesTask;
import unnamed.Comment;
import unnamed.CommentLikeUsersTask;
import unnamed.CommentModification;
import unnamed.CommentVoteTask;
import unnamed.CreateCollectionTask;
import unnamed.CreateWishTask;
import unnamed.CreateWishTask2;
import unnamed.DeviceInfo;
import unnamed.EmptyModelTask;
import unnamed.ErrorLogger;
import unnamed.FavoritesTask;
import unnamed.FetchCollectionTypesTask;
import unnamed.FetchCollectionsTask;
import unnamed.FetchCommonCollectionTypesTask;
import unnamed.FetchFollowUsersTask;
import unnamed.FetchFriendUsersTask;
import unnamed.FetchHaveUsersTask;
import unnamed.FetchHaveWishesTask;
import unnamed.FetchLikeUsersTask;
import unnamed.FetchNotInCollectionWishesTask;
import unnamed.FetchSuggestedWishesTask;
import unnamed.FetchUserBirthdaysTask;
import unnamed.FetchWantUsersTask;
import unnamed.FetchWantWishesTask;
import unnamed.FileDownloadNotifyTask;
import unnamed.FreshWishesTask;
import unnamed.FriendsWishesTask;
import unnamed.GetSettingsTask;
import unnamed.HttpRequestTask;
import unnamed.IdleTask;
import unnamed.LoginTask;
import unnamed.ModelHandler;
import unnamed.MultipartBody;
import unnamed.NotificationCountTask;
import unnamed.NotificationsFetchTask;
import unnamed.NotificationsNotifyTask;
import unnamed.NotificationsTask;
import unnamed.OfferRow;
import unnamed.OnetimeTokenTask;
import unnamed.ParseUrlTask;
import unnamed.PassiveTask;
import unnamed.PopularWishesNotifyTask;
import unnamed.PopularWishesTask;
import unnamed.ProviderLoginTask;
import unnamed.PublicCollectionsTask;
import unnamed.RegisterUserTask;
import unnamed.RestorePasswordTask;
import unnamed.SaveEmailTask;
import unnamed.SaveSettingsTask;
import unnamed.SaveSettingsTask2;
import unnamed.ScheduledRefreshTask;
import unnamed.SearchResultTask;
import unnamed.SearchUsersTask;
import unnamed.SearchWishesTask;
import unnamed.SendRegistrationIdTask;
import unnamed.ServiceAction;
import unnamed.ShopType;
import unnamed.TokenLoginTask;
import unnamed.UpdateUserInfoTask;
import unnamed.User;
import unnamed.UserInfoTask;
import unnamed.WishActionTask;
import unnamed.WishActionTask2;
import unnamed.Wish;
import unnamed.WishCommentTask;
import unnamed.WishDetailTask;
import unnamed.WishOverride;
import unnamed.WishPendingTask;
import unnamed.WishUpdateTask;
import unnamed.WishUtils;
import unnamed.WishesByTagTask;

/**
 * The app's background service. Screens bind to it and talk through Messengers: ModelHandler
 * turns each request into one of the static methods here, which start the server request whose
 * task parses the reply, and every reply goes back to all bound screens through dispatchEvent.
 * It also keeps the session (uid and token), the optimistic wish and comment state, file
 * downloads and the daily notification poll.
 */
public class Model extends Service 
{
	/**
	 * One private preferences file holds the session (uid, token, AUTH_TIME), the notification id
	 * and timestamp, and the activity times that the polls compare against.
	 */
	public static final String PREFS_NAME = "mwb";
	
	/**
	 * get, post and upload append the request path to this base, and get also appends the query.
	 */
	private static final String SERVER = "https://app.example/json/";
	/**
	 * 24 × 3600 × 1000 = 86,400,000 ms; refresh compares the birthday time against one DAY, and
	 * refreshPopular compares the last activity against seven.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	
	/**
	 * Reply Messengers of the registered screens. dispatchEvent sends to each one and removes any
	 * whose send throws RemoteException.
	 */
	private final ArrayList<Messenger> clients = new ArrayList<Messenger>();
	/**
	 * Maps the key passed to subscribe to the screens waiting for it; subscribe adds each screen
	 * at most once per key.
	 */
	private final HashMap<String, ArrayList<Messenger>> downloadListeners = new HashMap<String, ArrayList<Messenger>>();
	/**
	 * API requests run four at a time. Downloads have their own two-thread pool, so a slow file
	 * never holds one of these threads.
	 */
	private final Executor workerExecutor = Executors.newFixedThreadPool(4);
	private final Executor downloadExecutor = Executors.newFixedThreadPool(2);
	/**
	 * Handed out through getRandom; nothing in this class draws from it.
	 */
	private final Random random = new Random();
	/**
	 * A single instance: onCreate posts it to handler, and getPollTask returns the same object.
	 */
	private final Runnable pollTask = new ScheduledRefreshTask(this);
	/**
	 * Set in onCreate; messenger wraps it, so every Message a bound screen sends is delivered to
	 * this handler.
	 */
	private Handler handler;
	private Messenger messenger;
	
	/**
	 * The server's user id as a string, or null when signed out. onCreate copies it into
	 * User.currentUserId, and refresh parses it back with Long.valueOf.
	 */
	private String userId;
	/**
	 * addSessionParams adds this to each request while it is non-null. Without it, refresh and the
	 * push branch of onStartCommand send nothing.
	 */
	private String authToken;
	/**
	 * The newest notification id known. It is loaded from NOTIFICATIONID and sent as since_id, so
	 * only newer notifications come back.
	 */
	private long notificationId;
	private long notificationTimestamp;
	/**
	 * These two are held only in memory through their setters; unlike notificationId, onCreate
	 * does not load them from the preferences.
	 */
	private long shownNotificationId;
	private long shownNotificationTimestamp;
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		
		// Built here, on the main thread, so requests and posted polls run on its Looper.
		handler = new ModelHandler(this, (byte)0);
		// onBind returns this Messenger's binder, so every bound screen delivers to the same
		// handler.
		messenger = new Messenger(handler);
		
		// The session of an earlier sign-in
		final SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Absent keys give null, and a null token leaves the service signed out.
		userId = prefs.getString("uid", null);
		authToken = prefs.getString("token", null);
		notificationId = prefs.getLong("NOTIFICATIONID", 0);
		notificationTimestamp = prefs.getLong("NOTIFICATIONTS", 0);
		// On a signed-out start, User.currentUserId and the error logger's user are left as they
		// are.
		if (userId != null)
		{
			User.currentUserId = Long.parseLong(userId);
			ErrorLogger.setUserId(userId);
		}
		
		// The first refresh runs now, then every 24 hours.
		handler.post(pollTask);
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Every bind gets the same binder; screens are told apart only by the replyTo they
		// register.
		return messenger.getBinder();
	}
	
	/**
	 * Takes the three notification-cleared actions and the GCM pushes GCMReceiver forwards.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		// A restarted service can receive a null intent. The action is then null, no named branch
		// matches, and the last branch needs a non-null intent, so nothing runs.
		final String action = intent == null ? null : intent.getAction();
		final SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		// Calling equals on the constant lets a null action fall through without an exception.
		if ("ACTION_DEFAULT_NOTIFICATION_CLEARED".equals(action))
		{
			// The newest notification counts as seen.
			get(this, new NotificationsFetchTask(this), "notification/list", "page", 0);
		}
		else if ("ACTION_BIRTHDAY_NOTIFICATION_CLEARED".equals(action))
		{
			// As when the birthday list is opened: today's birthdays are not shown again.
			prefs.edit().putLong("USER_BIRTHDAY_LIST_SHOW_TIME", System.currentTimeMillis()).commit();
		}
		else if ("ACTION_POPULAR_NOTIFICATION_CLEARED".equals(action))
		{
			// Dismissing the weekly digest counts as activity, so the next one comes a week later.
			prefs.edit().putLong("LASTACTIVE", System.currentTimeMillis()).commit();
		}
		else if (intent != null && authToken != null)
		{
			get(this, new NotificationsNotifyTask(this), "notification/new", "since_id", notificationId);
		}
		// START_NOT_STICKY: if the system kills the service, it is not recreated until something
		// starts or binds it again.
		return START_NOT_STICKY;
	}
	
	// ------------------------------------------------------------------ requests
	
	/**
	 * Pairs from alternating names and values. Null values are left out, booleans become "1"/"0".
	 */
	private static ArrayList<NameValuePair> pairs(final Object... params)
	{
		// The order of the pairs follows the arguments. Example: pairs("a", 1, "b", null, "c",
		// true) gives a=1 and c=1.
		final ArrayList<NameValuePair> result = new ArrayList<NameValuePair>();
		// The test i + 1 < length stops before an unpaired trailing name, so ("a", 1, "b") gives
		// only a=1.
		for (int i = 0; i + 1 < params.length; i += 2)
		{
			final Object value = params[i + 1];
			// Dropping nulls is how optional arguments leave a request, such as a null user_id in
			// loadUser.
			if (value != null)
				result.add(new BasicNameValuePair((String)params[i], value instanceof Boolean ? ((Boolean)value ? "1" : "0") : String.valueOf(value)));
		}
		return result;
	}
	
	private static void get(final Model model, final HttpRequestTask task, final String path, final Object... params)
	{
		final ArrayList<NameValuePair> parameters = pairs(params);
		// Session values are appended after the caller's pairs. The query therefore always holds
		// at least version and never ends in a bare "?".
		addSessionParams(model, parameters);
		// The task gets only the full URL; the request is a GET.
		task.executeOnExecutor(model.workerExecutor, SERVER + path + "?" + URLEncodedUtils.format(parameters, HTTP.UTF_8));
	}
	
	private static void post(final Model model, final HttpRequestTask task, final String path, final Object... params)
	{
		final ArrayList<NameValuePair> parameters = pairs(params);
		addSessionParams(model, parameters);
		// The method, content type and encoded form body follow the URL as further strings for the
		// task.
		task.executeOnExecutor(model.workerExecutor, SERVER + path, "POST", "application/x-www-form-urlencoded", URLEncodedUtils.format(parameters, HTTP.UTF_8));
	}
	
	/**
	 * Sends the picture as the "image" part of a multipart POST; the reply carries its URL.
	 */
	private static void upload(final Model model, final HttpRequestTask task, final File file)
	{
		// Upload takes no caller parameters. The session values become text parts because the body
		// is multipart rather than a query.
		final ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		addSessionParams(model, parameters);
		final MultipartBody body = new MultipartBody();
		for (NameValuePair pair : parameters)
			body.addText(pair.getName(), pair.getValue());
		// The part is always labelled image/jpeg, whatever the file holds.
		body.addFile("image", file, "image/jpeg");
		task.executeOnExecutor(model.workerExecutor, SERVER + "upload/image", "POST", body);
	}
	
	/**
	 * Adds the app's version code, for the server to judge, and the session token to a request's
	 * parameters; no token when signed out.
	 */
	public static void addSessionParams(final Model model, final List<NameValuePair> parameters)
	{
		// The version code goes with every request, so checkVersion can mark any reply outdated.
		parameters.add(new BasicNameValuePair("version", String.valueOf(DeviceInfo.getVersionCode(model))));
		if (model.authToken != null)
			parameters.add(new BasicNameValuePair("token", model.authToken));
	}
	
	public static Executor getWorkerExecutor(final Model model)
	{
		return model.workerExecutor;
	}
	
	public static Random getRandom(final Model model)
	{
		return model.random;
	}
	
	public static Handler getHandler(final Model model)
	{
		return model.handler;
	}
	
	public static Runnable getPollTask(final Model model)
	{
		return model.pollTask;
	}
	
	// ------------------------------------------------------------------ clients and events
	
	/**
	 * Answers ModelReady with the session: whether a token is held, and its AUTH_TIME.
	 */
	public static void registerClient(final Model model, final Message msg)
	{
		// The screen is added before the answer is sent; if that send fails, it is removed again
		// straight away.
		model.clients.add(msg.replyTo);
		try
		{
			// Example payload: a stored token with AUTH_TIME t gives {true, t}; a user who never
			// signed in gets {false, 0}.
			msg.replyTo.send(Message.obtain(null, ServiceAction.ModelReady.ordinal(),
				new Object[] {model.authToken != null, model.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getLong("AUTH_TIME", 0)}));
		}
		catch (RemoteException e)
		{
			model.clients.remove(msg.replyTo);
		}
	}
	
	public static void unregisterClient(final Model model, final Message msg)
	{
		model.clients.remove(msg.replyTo);
	}
	
	/**
	 * Sends the event to every bound screen. A screen that is gone is dropped.
	 */
	public static void dispatchEvent(final Model model, final ServiceAction action, final Object payload)
	{
		// The loop counts down so that removing index i leaves the lower indexes in place. With
		// clients [A, B, C] and B failing, i moves from 1 to 0 and A is still sent its message.
		for (int i = model.clients.size() - 1; i >= 0; i--)
		{
			try
			{
				// A fresh Message is obtained for each client; payload is the same object for all
				// of them.
				model.clients.get(i).send(Message.obtain(null, action.ordinal(), payload));
			}
			catch (RemoteException e)
			{
				model.clients.remove(i);
			}
		}
	}
	
	/**
	 * A reply marked "outdated" is dropped, and the screens are told the app needs an update.
	 */
	public static boolean checkVersion(final Model model, final JSONObject json) throws JSONException
	{
		// A missing "outdated" key reads as false, so the reply is accepted.
		if (json.optBoolean("outdated"))
		{
			dispatchEvent(model, ServiceAction.VersionOutdated, null);
			// A false return tells the caller to skip the reply; parseOffers then sends an empty
			// list.
			return false;
		}
		return true;
	}
	
	public static void handleErrorsJson(final Model model, final JSONArray errors)
	{
		final ArrayList<String> messages = new ArrayList<String>();
		// Each array entry becomes one line of the joined text.
		for (int i = 0; i < errors.length(); i++)
			messages.add(errors.optString(i));
		handleErrors(model, messages);
	}
	
	public static void handleAuthErrors(final Model model, final JSONObject errors) throws JSONException
	{
		final ArrayList<String> messages = new ArrayList<String>();
		// The keys are field names. Only their messages are shown, in the JSONObject's iteration
		// order.
		final Iterator<String> fields = errors.keys();
		while (fields.hasNext())
			messages.add(errors.getString(fields.next()));
		handleErrors(model, messages);
	}
	
	/**
	 * Shows the server's messages and sends GotError with them joined by new lines.
	 */
	public static void handleErrors(final Model model, final ArrayList<String> errors)
	{
		// An empty list gives "". No toast appears, but GotError is still sent, so a screen such
		// as RestorePasswordActivity still hides its progress.
		final String text = TextUtils.join("\n", errors);
		if (text.length() > 0)
			Toast.makeText(model, text, Toast.LENGTH_LONG).show();
		dispatchEvent(model, ServiceAction.GotError, text);
	}
	
	public static boolean hasMore(final Model model, final JSONObject json) throws JSONException
	{
		// getJSONObject throws JSONException when "return" is missing. A missing "more" reads as
		// false.
		return json.getJSONObject("return").optBoolean("more");
	}
	
	public static int getCount(final Model model, final JSONObject json) throws JSONException
	{
		// A missing count reads as 0, and in getLastWishId below a missing last_id reads as 0.
		return json.getJSONObject("return").optInt("count");
	}
	
	public static long getLastWishId(final Model model, final JSONObject json) throws JSONException
	{
		return json.getJSONObject("return").optLong("last_id");
	}
	
	// ------------------------------------------------------------------ session
	
	public static String getUserId(final Model model)
	{
		return model.userId;
	}
	
	public static void setUserId(final Model model, final String userId)
	{
		model.userId = userId;
	}
	
	public static String getAuthToken(final Model model)
	{
		return model.authToken;
	}
	
	public static void setAuthToken(final Model model, final String authToken)
	{
		model.authToken = authToken;
	}
	
	public static void emailAuth(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		// args[0] is the email and args[1] the password; LoginTask also keeps the email.
		post(model, new LoginTask(model, (String)args[0]), "user/login", "email", args[0], "password", args[1]);
	}
	
	public static void facebookAuth(final Model model, final Message msg)
	{
		post(model, new TokenLoginTask(model), "user/login/facebook", "access_token", msg.obj);
	}
	
	public static void vkAuth(final Model model, final Message msg)
	{
		// Only the first element of the array is sent.
		post(model, new ProviderLoginTask(model), "user/login/vk", "code", ((Object[])msg.obj)[0]);
	}
	
	public static void registerAccount(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		// args 0 to 6 are, in order, email, password, country, sex, first name, last name and
		// birth date; null ones are left out.
		post(model, new RegisterUserTask(model), "user/register", "email", args[0], "password", args[1], "country", args[2], "sex", args[3], "fname", args[4], "lname", args[5], "birthdate", args[6]);
	}
	
	public static void restorePassword(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		// RestorePasswordActivity sends {email, new password}; RestorePasswordTask handles the
		// reply.
		post(model, new RestorePasswordTask(model), "user/restore", "email", args[0], "password", args[1]);
	}
	
	/**
	 * Tells the server, then forgets the session here and in the preferences.
	 */
	public static void logout(final Model model)
	{
		// The request is built before the token is cleared. post reads authToken at once in
		// addSessionParams, so the logout request still carries the token; clearing first would
		// send it without one.
		post(model, new EmptyModelTask(model), "user/logout");
		model.userId = null;
		model.authToken = null;
		User.currentUserId = 0;
		ErrorLogger.setUserId(null);
		// commit writes the removal at once, so the next onCreate finds no uid or token and starts
		// signed out.
		model.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().remove("uid").remove("token").remove("AUTH_TIME").remove("datecreated").remove("user_name").commit();
		// Sent last, so screens receiving LoggedOut already see an empty session.
		dispatchEvent(model, ServiceAction.LoggedOut, null);
	}
	
	public static void getOnetimeToken(final Model model)
	{
		post(model, new OnetimeTokenTask(model), "user/onetime");
	}
	
	public static void registerGcm(final Model model, final Message msg)
	{
		post(model, new SendRegistrationIdTask(model), "user/device", "device_id", msg.obj);
	}
	
	// ------------------------------------------------------------------ notifications
	
	public static long getNotificationId(final Model model)
	{
		return model.notificationId;
	}
	
	public static void setNotificationId(final Model model, final long id)
	{
		model.notificationId = id;
	}
	
	public static long getNotificationTimestamp(final Model model)
	{
		return model.notificationTimestamp;
	}
	
	public static void setNotificationTimestamp(final Model model, final long timestamp)
	{
		model.notificationTimestamp = timestamp;
	}
	
	public static void setShownNotificationId(final Model model, final long id)
	{
		model.shownNotificationId = id;
	}
	
	public static void setShownNotificationTimestamp(final Model model, final long timestamp)
	{
		model.shownNotificationTimestamp = timestamp;
	}
	
	public static long getShownNotificationTimestamp(final Model model)
	{
		return model.shownNotificationTimestamp;
	}
	
	/**
	 * For a signed-in user: the user's own info (the screens show the user's own comments and
	 * reservations from it), the unread count, and when notifications are on, the status bar
	 * notices of new notifications and of today's birthdays (once a day).
	 */
	public static void refresh(final Model model)
	{
		// Every request below needs a session; when signed out, nothing is sent.
		if (model.authToken == null)
			return;
		
		get(model, new UpdateUserInfoTask(model, Long.valueOf(model.userId)), "user/info");
		get(model, new NotificationCountTask(model), "notification/count");
		
		final SharedPreferences prefs = model.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// The default is true: notifications stay on until the setting is stored as false.
		if (prefs.getBoolean("NOTIFICATIONENABLED", true))
		{
			get(model, new NotificationsNotifyTask(model), "notification/new", "since_id", model.notificationId);
			// Example: a birthday list last shown 25 hours ago gives 90,000,000 > 86,400,000, so
			// the request is sent. When the list was never shown the stored value is 0, and the
			// request is always sent.
			if (System.currentTimeMillis() - prefs.getLong("USER_BIRTHDAY_LIST_SHOW_TIME", 0) > DAY)
				get(model, new BirthdayNotifyTask(model), "user/birthdays/today");
		}
	}
	
	/**
	 * The weekly digest of popular wishes, for someone who has not opened the app for a week.
	 */
	public static void refreshPopular(final Model model)
	{
		// 7 × DAY = 604,800,000 ms. A LASTACTIVE of 6 days ago sends nothing; a LASTACTIVE that
		// was never stored reads as 0 and always sends.
		if (System.currentTimeMillis() - model.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getLong("LASTACTIVE", 0) > 7 * DAY)
			get(model, new PopularWishesNotifyTask(model), "wish/popular", "page", 0);
	}
	
	public static void loadNotifications(final Model model, final Message msg)
	{
		// args[0] is the page; it goes to both the task and the server unchanged.
		final Object[] args = (Object[])msg.obj;
		get(model, new NotificationsTask(model, (Integer)args[0]), "notification/list", "page", args[0]);
	}
	
	public static void markNotificationRead(final Model model, final Message msg)
	{
		post(model, new PassiveTask(model), "notification/read", "id", msg.obj);
	}
	
	public static void sendSupportMessage(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		// args[0] is the message text and args[1] the rating.
		post(model, new IdleTask(model), "support/message", "text", args[0], "rating", args[1]);
	}
	
	// ------------------------------------------------------------------ downloads
	
	public static HashMap<String, ArrayList<Messenger>> getDownloadListeners(final Model model)
	{
		return model.downloadListeners;
	}
	
	/**
	 * The asking screen is told when the file at the URL is in the cache.
	 */
	public static void subscribe(final Model model, final Message msg)
	{
		// The key serves both as the download URL and, through WishUtils.cachePath, as the cache
		// file name.
		final String key = (String)msg.obj;
		ArrayList<Messenger> listeners = model.downloadListeners.get(key);
		if (listeners == null)
		{
			listeners = new ArrayList<Messenger>();
			model.downloadListeners.put(key, listeners);
		}
		// The contains check keeps a screen from being told twice about one file.
		if (!listeners.contains(msg.replyTo))
			listeners.add(msg.replyTo);
		// A download task starts on every call, even when the key already had listeners; at most
		// two run at once.
		new FileDownloadNotifyTask(model, key).executeOnExecutor(model.downloadExecutor, key, WishUtils.cachePath(model, key));
	}
	
	// ------------------------------------------------------------------ wish lists
	
	public static void loadFriendsPage(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new FriendsWishesTask(model, (Integer)args[0], args[1]), "wish/friends", "page", args[0], "first_id", args[2], "cursor", args[3], "collection_id", args[4]);
	}
	
	public static void loadPopularPage(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new PopularWishesTask(model, (Integer)args[0]), "wish/popular", "page", args[0], "first_id", args[1], "cursor", args[2], "collection_id", args[3]);
	}
	
	public static void loadFreshWishes(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new FreshWishesTask(model, (Integer)args[0]), "wish/fresh", "page", args[0], "first_id", args[1], "cursor", args[2], "collection_id", args[3]);
	}
	
	public static void loadFavorites(final Model model)
	{
		get(model, new FavoritesTask(model), "wish/favorites");
	}
	
	public static void loadTagWishes(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new WishesByTagTask(model, (Integer)args[0], (String)args[1]), "wish/tag", "tag", args[1], "page", args[0], "first_id", args[2], "cursor", args[3]);
	}
	
	public static void loadCollectionWishes(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new CollectionWishesTask(model, (Integer)args[0], (String)args[1], (Long)args[2], (Long)args[3]), "wish/collection", "collection_id", args[3], "user_id", args[2], "keyword", args[1], "page", args[0], "first_id", args[4], "cursor", args[5]);
	}
	
	public static void loadWantWishes(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new FetchWantWishesTask(model, (Integer)args[0], (Long)args[1]), "user/wishes/want", "user_id", args[1], "page", args[0], "first_id", args[2], "cursor", args[3]);
	}
	
	public static void loadHaveWishes(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new FetchHaveWishesTask(model, (Integer)args[0], (Long)args[1]), "user/wishes/have", "user_id", args[1], "page", args[0], "first_id", args[2], "cursor", args[3]);
	}
	
	public static void loadNotInCollectionWishes(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new FetchNotInCollectionWishesTask(model, (Integer)args[0], (Long)args[1]), "user/wishes/nocollection", "user_id", args[1], "page", args[0], "first_id", args[2], "cursor", args[3]);
	}
	
	public static void loadSuggestedWishes(final Model model, final Message msg)
	{
		get(model, new FetchSuggestedWishesTask(model, (String)msg.obj), "wish/suggest", "keyword", msg.obj);
	}
	
	public static void loadWishDetail(final Model model, final Message msg)
	{
		get(model, new WishDetailTask(model), "wish/get", "wish_id", msg.obj);
	}
	
	/**
	 * Offers are asked for with LoadOfferItems; this request needs no answer.
	 */
	public static void ignoreMessage(final Model model, final Message msg)
	{
	}
	
	/**
	 * msg.obj: wish id, shop, sort and pricing.
	 */
	public static void loadOffers(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new WishActionTask(model, (Long)args[0], (ShopType)args[1], (String)args[2], (Integer)args[3]), "wish/offers", "wish_id", args[0], "shop", args[1], "sort", args[2], "pricing", args[3]);
	}
	
	/**
	 * Sends LoadOfferItems with the offers of one shop; a failed request gives an empty list.
	 */
	public static void parseOffers(final Model model, final long id, final ShopType shop, final JSONObject json, final String sort, final Integer pricing)
	{
		// With these defaults, a failed request (null json), an outdated reply or an error reply
		// each send an empty list with the done flag true.
		final ArrayList<OfferRow> offers = new ArrayList<OfferRow>();
		boolean more = false;
		try
		{
			if (json != null && checkVersion(model, json))
			{
				// A missing "response" throws JSONException, which the catch below handles.
				if (json.getString("response").equals("error"))
				{
					handleErrorsJson(model, json.getJSONArray("error_message"));
				}
				else
				{
					final JSONArray items = json.getJSONObject("return").getJSONArray("offers");
					for (int i = 0; i < items.length(); i++)
						offers.add(new OfferRow(id, shop, items.getJSONObject(i)));
					more = hasMore(model, json);
				}
			}
		}
		catch (JSONException e)
		{
			// Rows parsed before the exception are kept and still sent, with more left false.
			ErrorLogger.logException(e);
		}
		// The fifth element is !more, true when no further page exists. For example, more = true
		// is sent as false.
		dispatchEvent(model, ServiceAction.LoadOfferItems, new Object[] {id, shop, offers, sort, !more, pricing});
	}
	
	// ------------------------------------------------------------------ users
	
	public static void loadUser(final Model model, final Message msg)
	{
		final Long id = (Long)msg.obj;
		get(model, new UserInfoTask(model, id, id == null ? model.userId : String.valueOf(id)), "user/info", "user_id", id);
	}
	
	public static void loadUserProfile(final Model model, final Message msg)
	{
		get(model, new UpdateUserInfoTask(model, (Long)msg.obj), "user/info", "user_id", msg.obj);
	}
	
	public static void loadUserFriends(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new FetchFriendUsersTask(model, (Integer)args[0], (Long)args[1]), "user/friends", "user_id", args[1], "page", args[0]);
	}
	
	public static void loadSubscribers(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new FetchFollowUsersTask(model, (Integer)args[0], (Long)args[1]), "user/followers", "user_id", args[1], "page", args[0]);
	}
	
	/**
	 * The users list screen counts birthday and comment like pages from 1, the server from 0.
	 * Its wish user lists start with page 0 from the wish details, so the next page sent is 1.
	 */
	public static void loadBirthdayFriends(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new FetchUserBirthdaysTask(model, (Integer)args[0]), "user/birthdays", "page", (Integer)args[0] - 1);
	}
	
	public static void loadWishLikeUsers(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new FetchLikeUsersTask(model, (Integer)args[0], (Long)args[1]), "wish/likes", "wish_id", args[1], "page", args[0]);
	}
	
	public static void loadWishWantUsers(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new FetchWantUsersTask(model, (Integer)args[0], (Long)args[1]), "wish/wants", "wish_id", args[1], "page", args[0]);
	}
	
	public static void loadWishHaveUsers(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new FetchHaveUsersTask(model, (Integer)args[0], (Long)args[1]), "wish/haves", "wish_id", args[1], "page", args[0]);
	}
	
	public static void loadWishBackUsers(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new FetchHaveUsersTask(model, (Integer)args[0], (Long)args[1], ServiceAction.GetBackUsers), "wish/backers", "wish_id", args[1], "page", args[0]);
	}
	
	public static void loadCommentLikeUsers(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new CommentLikeUsersTask(model, (Integer)args[0], (Long)args[1]), "comment/likes", "comment_id", args[1], "page", (Integer)args[0] - 1);
	}
	
	// ------------------------------------------------------------------ search and collections
	
	public static void loadSearchResult(final Model model, final Message msg)
	{
		get(model, new SearchResultTask(model), "search", "query", msg.obj);
	}
	
	/**
	 * The search tasks report the page before the one they are given.
	 */
	public static void loadSearchWishesPage(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new SearchWishesTask(model, (Integer)args[0] + 1), "search/wishes", "query", args[1], "page", args[0]);
	}
	
	public static void loadSearchUsersPage(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		get(model, new SearchUsersTask(model, (Integer)args[0] + 1), "search/users", "query", args[1], "page", args[0]);
	}
	
	public static void loadPublicCollections(final Model model)
	{
		get(model, new PublicCollectionsTask(model), "collection/public");
	}
	
	/**
	 * msg.obj: the owner's id, or null for the signed-in user.
	 */
	public static void loadUserCollections(final Model model, final Message msg)
	{
		final Long id = (Long)((Object[])msg.obj)[0];
		get(model, new FetchCollectionsTask(model, id != null ? id : User.currentUserId, id), "collection/list", "user_id", id);
	}
	
	public static void loadCollectionTypes(final Model model, final Message msg)
	{
		final Long id = (Long)((Object[])msg.obj)[0];
		get(model, new FetchCollectionTypesTask(model, id), "collection/types", "collection_id", id);
	}
	
	public static void loadCommonCollectionTypes(final Model model)
	{
		get(model, new FetchCommonCollectionTypesTask(model), "collection/types/common");
	}
	
	public static void saveCollection(final Model model, final Message msg)
	{
		final String name = (String)((Object[])msg.obj)[0];
		// The name also goes to the task along with the request.
		post(model, new CreateCollectionTask(model, name), "collection/create", "name", name);
	}
	
	// ------------------------------------------------------------------ wish editing
	
	public static void parseUrl(final Model model, final Message msg)
	{
		post(model, new ParseUrlTask(model, (String)msg.obj), "wish/parse", "url", msg.obj);
	}
	
	/**
	 * msg.obj holds the 14 wish fields. A local picture ("_local_" + path) is uploaded first and
	 * the wish saved with its URL.
	 */
	public static void saveWish(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		final String image = (String)args[2];
		// The prefix marks a file path: "_local_/tmp/a.jpg" uploads /tmp/a.jpg. The upload task
		// gets the other 13 fields, indexes 0, 1 and 3 to 13.
		if (image != null && image.startsWith("_local_"))
		{
			upload(model, new CreateWishTask2(model, (Long)args[0], (String)args[1], (String)args[3], (String)args[4], (String)args[5], (String)args[6], (String)args[7],
				(Integer)args[8], (Boolean)args[9], (Long)args[10], (Long)args[11], (Long)args[12], (Boolean)args[13]), new File(image.substring("_local_".length())));
		}
		else
		{
			// A remote URL or a null image goes straight to wish/save; a null image is left out of
			// the request.
			saveWishDirect(model, (Long)args[0], (String)args[1], image, (String)args[3], (String)args[4], (String)args[5], (String)args[6], (String)args[7],
				(Integer)args[8], (Boolean)args[9], (Long)args[10], (Long)args[11], (Long)args[12], (Boolean)args[13]);
		}
	}
	
	/**
	 * want is the negation of have, and pairs sends it as 1 or 0, so have = true sends want=0. A
	 * null have leaves want out of the request.
	 */
	public static void saveWishDirect(final Model model, final Long id, final String name, final String image, final String description,
		final String tags, final String price, final String currency, final String url, final Integer privacy, final Boolean isPublic,
		final Long collectionId, final Long collectionTypeId, final Long originalId, final Boolean have)
	{
		// The screen's last field is true for "I have" (NewWishActivity.wantMode).
		post(model, new CreateWishTask(model), "wish/save", "id", id, "name", name, "image", image, "description", description, "tags", tags,
			"price", price, "currency", currency, "url", url, "privacy", privacy, "is_public", isPublic, "collection_id", collectionId,
			"collection_type_id", collectionTypeId, "original_id", originalId, "want", have == null ? null : !have);
	}
	
	// ------------------------------------------------------------------ settings
	
	public static void fetchSettings(final Model model)
	{
		// The settings are fetched with a POST carrying only the session parameters.
		post(model, new GetSettingsTask(model), "user/settings");
	}
	
	/**
	 * msg.obj: avatar Uri, first name, last name, birth date, about, sex, VK and Facebook flags,
	 * each null when unchanged. A new avatar is uploaded first.
	 */
	public static void saveSettings(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		// With no new avatar, the image is null and pairs leaves it out of setting/save.
		if (args[0] == null)
		{
			saveSettingsDirect(model, null, (String)args[1], (String)args[2], (String)args[3], (String)args[4], (String)args[5], (String)args[6], (String)args[7]);
			return;
		}
		
		final Uri uri = (Uri)args[0];
		try
		{
			// A file Uri is uploaded in place; any other scheme is first copied through the
			// ContentResolver.
			File file = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : null;
			if (file == null)
			{
				// The same cache file name is used every time, so each copy overwrites the last.
				file = new File(model.getCacheDir(), "avatar_upload");
				final InputStream in = model.getContentResolver().openInputStream(uri);
				final FileOutputStream out = new FileOutputStream(file);
				final byte[] buffer = new byte[4096];
				int read;
				// read returns -1 at end of stream, which ends the copy.
				while ((read = in.read(buffer)) > 0)
					out.write(buffer, 0, read);
				out.close();
				in.close();
			}
			// SaveSettingsTask gets the seven text fields to save once the upload returns.
			upload(model, new SaveSettingsTask(model, (String)args[1], (String)args[2], (String)args[3], (String)args[4], (String)args[5], (String)args[6], (String)args[7]), file);
		}
		catch (IOException e)
		{
			ErrorLogger.logException(e);
			// The screens get SaveSettings with no payload, then the generic error.
			dispatchEvent(model, ServiceAction.SaveSettings, null);
			dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
		}
	}
	
	public static void saveSettingsDirect(final Model model, final String image, final String firstName, final String lastName,
		final String birthdate, final String about, final String sex, final String vkPostPhotos, final String fbOg)
	{
		// The type is always "profile"; the VK and Facebook flags pass through as strings.
		post(model, new SaveSettingsTask2(model), "setting/save", "type", "profile", "image", image, "fname", firstName, "lname", lastName,
			"birthdate", birthdate, "about", about, "sex", sex, "vk_post_photos", vkPostPhotos, "fb_og", fbOg);
	}
	
	/**
	 * Saves the e-mail, if the account has none yet.
	 */
	public static void saveEmail(final Model model, final Message msg)
	{
		// The email goes to SaveEmailTask; the request itself carries only the session parameters.
		post(model, new SaveEmailTask(model, (String)msg.obj), "user/settings");
	}
	
	// ------------------------------------------------------------------ optimistic wish state
	
	private static WishOverride override(final Wish wish)
	{
		// Created on first change. The back reference lets syncWishState and its tasks reach the
		// wish from the state.
		if (wish.override == null)
		{
			wish.override = new WishOverride();
			wish.override.wish = wish;
		}
		// Stamped on every change, not only on creation.
		wish.override.updatedAt = System.currentTimeMillis();
		return wish.override;
	}
	
	/**
	 * Redraws, then sends the change unless a request for this wish is still out; that request's
	 * end sends it through syncWishState.
	 */
	private static void changed(final Model model, final WishOverride state)
	{
		dispatchEvent(model, ServiceAction.WishUpdated, state.wish.wishId);
		// While a request is out, a change only redraws and waits in the state.
		if (!state.pending)
			syncWishState(model, state);
	}
	
	public static void toggleWishLike(final Model model, final Message msg)
	{
		final Wish wish = (Wish)msg.obj;
		// Flips the shown state. Two quick taps set true then false; the second value waits while
		// the first request is out.
		override(wish).liked = !wish.isLiked();
		// ToggleWishLike goes out before the WishUpdated that changed sends.
		dispatchEvent(model, ServiceAction.ToggleWishLike, wish);
		changed(model, wish.override);
	}
	
	/**
	 * Back into the want list from fulfilled, out of the list when wanted, else into it.
	 */
	public static void toggleWishWant(final Model model, final Message msg)
	{
		final Wish wish = (Wish)msg.obj;
		// Examples: fulfilled gives want true; wanted and not fulfilled gives false; neither gives
		// true.
		final boolean want = wish.isIComplete() || !wish.isIWant();
		// completed is cleared so the want value alone decides; toggleWishHave does the reverse.
		override(wish).completed = null;
		wish.override.wanted = want;
		dispatchEvent(model, ServiceAction.ToggleWishWant, wish);
		changed(model, wish.override);
	}
	
	public static void toggleWishHave(final Model model, final Message msg)
	{
		final Wish wish = (Wish)msg.obj;
		final boolean complete = !wish.isIComplete();
		override(wish).wanted = null;
		wish.override.completed = complete;
		dispatchEvent(model, ServiceAction.ToggleWishHave, wish);
		changed(model, wish.override);
	}
	
	/**
	 * Takes the wish out of the user's lists.
	 */
	public static void removeWish(final Model model, final Message msg)
	{
		final Wish wish = (Wish)msg.obj;
		override(wish).completed = null;
		// wanted false with completed null asks wishAction for the request that leaves the user's
		// lists.
		wish.override.wanted = false;
		changed(model, wish.override);
	}
	
	/**
	 * Reserves the wish for the signed-in user.
	 */
	public static void addWarrant(final Model model, final Message msg)
	{
		final Wish wish = (Wish)msg.obj;
		// mine = true makes syncWishState post wish/warrant, and removeWarrant's false posts
		// wish/unwarrant.
		override(wish).mine = true;
		changed(model, wish.override);
	}
	
	public static void removeWarrant(final Model model, final Message msg)
	{
		final Wish wish = (Wish)msg.obj;
		override(wish).mine = false;
		changed(model, wish.override);
	}
	
	/**
	 * msg.obj: text and wish. The comment shows at once and is posted in turn.
	 */
	public static void addComment(final Model model, final Message msg)
	{
		final Object[] args = (Object[])msg.obj;
		final Comment comment = new Comment();
		// The comment is built locally with the current user and the current time, so it can be
		// drawn before the server has it.
		comment.text = (String)args[0];
		comment.user = User.fromId(User.currentUserId);
		comment.date = System.currentTimeMillis();
		// The comment joins the back of the override's queue, and syncWishState posts from the
		// front.
		override((Wish)args[1]).comments.add(comment);
		changed(model, ((Wish)args[1]).override);
	}
	
	/**
	 * Sends the next pending change of the wish: like, reservation, the oldest queued comment,
	 * then want/fulfilled. With nothing left it puts the user in or out of the lists of who likes,
	 * wants and has the wish, as the server holds them, and redraws the wish.
	 */
	public static void syncWishState(final Model model, final WishOverride state)
	{
		final Wish wish = state.wish;
		// Computed before pending is set; it depends only on the wish and its override.
		final String action = wishAction(wish);
		// Set before posting, so changes made while the request is out only redraw.
		state.pending = true;
		
		// At most one request per call, chosen in this order: like, then reservation, then
		// comment, then want or fulfilled.
		if (state.liked != null)
			post(model, new WishUpdateTask(model, state, state.liked), state.liked ? "wish/like" : "wish/unlike", "wish_id", wish.wishId);
		else if (state.mine != null)
			post(model, new WishPendingTask(model, state, state.mine), state.mine ? "wish/warrant" : "wish/unwarrant", "wish_id", wish.wishId);
		else if (!state.comments.isEmpty())
			post(model, new WishCommentTask(model, state), "wish/comment", "wish_id", wish.wishId, "text", state.comments.get(0).text);
		else if (action != null)
			post(model, new WishActionTask2(model, action, state), "wish/" + action, "wish_id", wish.wishId);
		else
		{
			// The only place pending is cleared. This branch also clears wanted and completed, but
			// not liked or mine.
			state.pending = false;
			state.wanted = null;
			state.completed = null;
			// Each list gains the current user once when the flag is true and loses the user when
			// it is false.
			listMe(wish.likers, wish.isLiked());
			listMe(wish.wanters, wish.isIWant());
			listMe(wish.havers, wish.isIComplete());
			dispatchEvent(model, ServiceAction.WishUpdated, wish.wishId);
		}
	}
	
	private static void listMe(final ArrayList<User> users, final boolean in)
	{
		final User me = User.fromId(User.currentUserId);
		if (!in)
			users.remove(me);
		else if (!users.contains(me))
			users.add(me);
	}
	
	/**
	 * The WishActionTask2 action that takes the server's want/fulfilled state to the one shown,
	 * or null when they agree.
	 */
	private static String wishAction(final Wish wish)
	{
		// A fulfilled wish never counts as wanted on the server, whatever iWantIt holds.
		final boolean serverWant = !wish.iComplete && wish.iWantIt;
		// A change to likes or reservations alone needs no action here.
		if (wish.override == null || (wish.override.wanted == null && wish.override.completed == null))
			return null;
		if (wish.isIComplete() != wish.iComplete)
			return wish.isIComplete() ? (serverWant ? "complete" : "complete/force") : (wish.isIWant() ? "uncomplete" : "delete");
		if (wish.isIWant() != serverWant)
			return wish.isIWant() ? "copy" : "delete";
		return null;
	}
	
	// ------------------------------------------------------------------ comment likes
	
	public void toggleCommentLike(final Message msg)
	{
		// An instance method, unlike its neighbours; it dispatches through this service.
		final Comment comment = (Comment)msg.obj;
		if (comment.modification == null)
		{
			comment.modification = new CommentModification();
			comment.modification.comment = comment;
		}
		final CommentModification state = comment.modification;
		// Flips the shown like; repeated taps just flip the stored value again.
		state.like = !comment.isLiked();
		state.updateTime = System.currentTimeMillis();
		dispatchEvent(this, ServiceAction.CommentUpdated, comment.id);
		// While a vote is out, the new value stays in state.like for a later syncCommentLike.
		if (!state.taskActive)
			syncCommentLike(this, state);
	}
	
	/**
	 * Sends the comment's pending like, if any.
	 */
	public static void syncCommentLike(final Model model, final CommentModification state)
	{
		// With no pending like, nothing is sent and taskActive is left as it is.
		if (state.like == null)
			return;
		// Set before the post, so later toggles only redraw until this vote ends.
		state.taskActive = true;
		post(model, new CommentVoteTask(model, state, state.like), state.like ? "comment/like" : "comment/unlike", "comment_id", state.comment.id);
	}
}
