/*
 * Posts a weekly "best for the week" notification from a server reply. After the version check,
 * each wish in return.wishes is parsed with fromJsonFull and kept only if isVisible is true. On
 * Jelly Bean and later, up to three names become quoted inbox lines with a fixed summary; earlier
 * versions show only the title. The notification is posted under id 2; dismissing it reports
 * ACTION_POPULAR_NOTIFICATION_CLEARED to the Model service, and tapping it opens MainActivity.
 * Error responses are ignored, JSON errors are logged, and a null result dispatches
 * GotUndefinedError.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.valvaren.mwb.MWBApplication;
import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PopularWishesNotifyTask extends HttpRequestTask {
	private Model model;

	public PopularWishesNotifyTask(Model model) {
		this.model = model;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		JSONObject json = (JSONObject) result;
		if (json != null) {
			try {
				if (Model.checkVersion(model, json)) {
					if (!json.getString("response").equals("error")) {
						JSONObject newPopular = json.getJSONObject("return");
						JSONArray newPopularPopularWishes = newPopular.getJSONArray("wishes");

						ArrayList<Wish> actual = new ArrayList<Wish>();
						for (int i = 0; i<newPopularPopularWishes.length(); i++) {
							// A malformed wish is logged and skipped, so the rest of the list is
							// still used.
							try {
								Wish wish = Wish.fromJsonFull(newPopularPopularWishes.getJSONObject(i));
								if(wish.isVisible()) {
									actual.add(wish);
								}
							} catch (JSONException e) {
								ErrorLogger.logError(e);
								e.printStackTrace();
							}
						}

						// The notification is posted even when no wish is visible; the inbox then
						// has no lines.
						NotificationManager notificationManager = (NotificationManager) model.getSystemService(Context.NOTIFICATION_SERVICE);

						Notification notification;

						Notification.Builder builder = new Notification.Builder(model)
								.setContentTitle(model.getString(R.string.best_for_the_week))
								.setSmallIcon(R.drawable.notification_status_bar)
								.setLargeIcon(BitmapFactory.decodeResource(model.getResources(), R.drawable.icon));

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							Notification.InboxStyle inboxStyle = new Notification.InboxStyle( builder );

							for (int i = 0; i<actual.size() && i < 3; i++) {
								// Each name is wrapped in double quotes, so a wish named Rome
								// shows as "Rome".
								inboxStyle.addLine("\""+actual.get(i).name+"\"");

							}
							inboxStyle.setSummaryText(model.getString(R.string.and_outer_wishes));

							notification = inboxStyle.build();
						} else {
							notification = builder
									.getNotification();
						}

						Intent deleteIntent = new Intent(model, Model.class);
						deleteIntent.setAction("ACTION_POPULAR_NOTIFICATION_CLEARED");
						notification.deleteIntent = PendingIntent.getService(model, 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);

						Intent newIntent = new Intent(model, MainActivity.class);
						notification.contentIntent = PendingIntent.getActivity(model, 0, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);
						// Sound plays only while popularWishesSoundPlayed is false and the sound pref is on
						// (default on). The flag is set afterwards, so later notifications are
						// silent while it stays true.
						if(!((MWBApplication)model.getApplication()).popularWishesSoundPlayed) {
							if (model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("NOTIFICATIONSOUNDENABLED", true)) {
								notification.defaults |= Notification.DEFAULT_SOUND;
							}
						}
						// Lights are always on, and the flag below is set even when the preference
						// turned the sound off.
						notification.defaults |= Notification.DEFAULT_LIGHTS;
						((MWBApplication)model.getApplication()).popularWishesSoundPlayed = true;

						notificationManager.notify(2, notification);
					}
				}
			} catch (JSONException e) {
				ErrorLogger.logError(e);
				e.printStackTrace();
			}
		} else {
			Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
		}
	}
}
