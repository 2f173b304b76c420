/*
 * Builds the status-bar notification for new user notifications from a server reply grouped by
 * date. Every entry of every group is parsed and stamped with its group's date; the first parsed
 * entry supplies the id and timestamp saved to the Model and to preferences. The title depends on
 * the count and on the days window. If NOTIFICATIONENABLED is on (default on), a notification with
 * up to five HTML-rendered lines is posted under id 1. An empty result calls refreshPopular
 * instead. Error responses go to handleErrorsJson, and null or unparsable replies dispatch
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
import android.text.Html;

import com.valvaren.mwb.MWBApplication;
import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NotificationActivity;
import com.valvaren.mwb.model.Model;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationsNotifyTask extends HttpRequestTask {
	private Model model;

	public NotificationsNotifyTask(Model model) {
		this.model = model;
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		if (json != null) {
			try {
				if (Model.checkVersion(model, json)) {
					if (json.getString("response").equals("error")) {
						JSONArray errorMessage = json.getJSONArray("error_message");
						Model.handleErrorsJson(model, errorMessage);
					} else {
						JSONObject notifications = json.getJSONObject("return");
						JSONArray notificationsList = notifications.getJSONArray("notification");
						ArrayList<Notification2> notificationsActual = new ArrayList<Notification2>();
						for (int i = 0; i<notificationsList.length(); i++) {

							// A malformed group is logged and skipped, but entries already added
							// from it stay in the list.
							try {
								JSONObject dateGroup = notificationsList.getJSONObject(i);
								JSONArray innerArray = dateGroup.getJSONArray("notifications");
								for(int j = 0; j < innerArray.length(); j++) {
									Notification2 n = Notification2.fromJson(innerArray.getJSONObject(j));
									notificationsActual.add(n);
									n.timestamp = WishUtils.parseDate(dateGroup.getString("date"));
								}
							}
							catch(JSONException e) {
								ErrorLogger.logError(e);
								e.printStackTrace();
							}
						}
						// days comes from the return object, not from the top level of the reply.
						int count = Model.getCount(model, json);
						int days = notifications.getInt("days");
						if(notificationsActual.size() > 0) {
							// The first parsed entry's id and timestamp become the latest values
							// and are committed under NOTIFICATIONID and NOTIFICATIONTS.
							Model.setNotificationId(model, notificationsActual.get(0).id);
							Model.setNotificationTimestamp(model, notificationsActual.get(0).timestamp);

							model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).edit().putLong("NOTIFICATIONID", Model.getNotificationId(model)).commit();
							model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).edit().putLong("NOTIFICATIONTS", Model.getNotificationTimestamp(model)).commit();
							String notificationString;

							// True when the last parsed entry is older than the days window: with
							// days 30, an entry stamped 31 days ago qualifies. The (long) cast
							// keeps the millisecond product from overflowing int, which would
							// happen past about 24 days. When it is true, the list size replaces
							// the server count and a generic title is used.
							boolean forNotificationTooOld = notificationsActual.get(notificationsActual.size()-1).timestamp + 24 * 3600 * (long)days * 1000 < new Date().getTime();
							count = forNotificationTooOld ? notificationsActual.size() : count;

							if(forNotificationTooOld) {
								notificationString = model.getResources().getString(R.string.some_new_notification);
							} else if(count == 1) {
								notificationString = count + " " + model.getResources().getString(R.string.new_notification_single);
							} else {
								// The plural form is chosen from the last digits. 11–19 (12, 113)
								// take many_5_0. Other numbers ending in 1 (21) take many_1.
								// Endings 2–4 (3, 22) take many_2_4. The rest (5, 10, 25) take
								// many_5_0.
								if (count % 100 / 10 == 1) {
									notificationString = count + " " + model.getResources().getString(R.string.new_notification_many_5_0);
								} else if (count % 10 == 1) {
									notificationString = count + " " + model.getResources().getString(R.string.new_notification_many_1);
								} else if (count % 10 < 5 && count % 10 > 1) {
									notificationString = count + " " + model.getResources().getString(R.string.new_notification_many_2_4);
								} else {
									notificationString = count + " " + model.getResources().getString(R.string.new_notification_many_5_0);
								}
								// Adds the for_the_last_month suffix when the last shown
								// notification lies outside the days window. The 24L keeps the
								// product long.
								if(Model.getShownNotificationTimestamp(model) + days * 24L * 3600 * 1000 < new Date().getTime()) {
									notificationString += " " + model.getResources().getString(R.string.for_the_last_month);
								}
							}
							if(model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("NOTIFICATIONENABLED", true)) {
								NotificationManager notificationManager = (NotificationManager) model.getSystemService(Context.NOTIFICATION_SERVICE);

								Notification notification;

								Notification.Builder builder = new Notification.Builder(model)
										.setContentTitle(notificationString)
										.setSmallIcon(R.drawable.notification_status_bar)
										.setLargeIcon(BitmapFactory.decodeResource(model.getResources(), R.drawable.icon));

								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
									Notification.InboxStyle inboxStyle = new Notification.InboxStyle( builder );
									// countLines counts the lines actually added, at most five.
									// The summary shows the remainder: a count of 8 with 5 lines
									// gives "+3", and equal values give a blank summary.
									int countLines = 0;
									for (int i = 0; i<notificationsActual.size() && i < 5; i++) {
										countLines++;
										inboxStyle.addLine(Html.fromHtml(WishUtils.notificationText(notificationsActual.get(i), model.getResources())));

									}
									if(count == countLines) {
										inboxStyle.setSummaryText("");
									} else {
										inboxStyle.setSummaryText("+"+(count-countLines));
									}

									notification = inboxStyle.build();
								} else {
									// Before Jelly Bean the notification carries only the title,
									// with no content text.
									notification =
											builder
													.getNotification();
								}

								// Dismissing the notification sends
								// ACTION_DEFAULT_NOTIFICATION_CLEARED to the Model service.
								// Tapping it opens NotificationActivity with the
								// launched-from-notification extra set.
								Intent deleteIntent = new Intent(model, Model.class);
								deleteIntent.setAction("ACTION_DEFAULT_NOTIFICATION_CLEARED");
								notification.deleteIntent = PendingIntent.getService(model, 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);

								Intent newIntent = new Intent(model, NotificationActivity.class);
								newIntent.putExtra("extra_launched_form_notification", true);

								notification.contentIntent = PendingIntent.getActivity(model, 0, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);

								// Sound plays only while notificationSoundPlayed is false and the sound
								// pref is on (default on). The flag is set afterwards, so later
								// notifications skip the sound while it stays true.
								if(!((MWBApplication)model.getApplication()).notificationSoundPlayed) {
									if (model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("NOTIFICATIONSOUNDENABLED", true)) {
										notification.defaults |= Notification.DEFAULT_SOUND;
									}
								}
								// Lights are always on, and the flag below is set even when the
								// preference turned the sound off.
								notification.defaults |= Notification.DEFAULT_LIGHTS;
								((MWBApplication)model.getApplication()).notificationSoundPlayed = true;

								notificationManager.notify(1, notification);
							}
						} else {
							// With no parsed entries, nothing is saved or posted;
							// Model.refreshPopular is called instead.
							Model.refreshPopular(model);
						}
					}
				}
			} catch (JSONException e) {
				ErrorLogger.logError(e);
				e.printStackTrace();
				Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
			}
		} else {
			Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
		}
	}
}
