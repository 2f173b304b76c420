/*
 * Turns a server reply listing today's birthdays into a status-bar notification. After the version
 * check, each entry's fullname is joined into comma-separated text and collected into a list. On
 * Jelly Bean and later, an inbox-style notification shows up to three names and a plural-aware
 * "and N more" summary; earlier versions get the joined text. A null result dispatches
 * GotUndefinedError, and JSON errors are only logged. The notification is posted under id 3, so it
 * replaces any earlier one with that id.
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
import com.valvaren.mwb.activities.UsersListActivity;
import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BirthdayNotifyTask extends HttpRequestTask {
	private Model model;

	public BirthdayNotifyTask(Model model) {
		this.model = model;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		JSONObject json = (JSONObject) result;
		if (json != null) {
			try {
				if (Model.checkVersion(model, json)) {
					// An error response produces no notification and dispatches no event.
					if (!json.getString("response").equals("error")) {
						JSONArray newBirthdays = json.getJSONArray("return");
						StringBuilder namesText = new StringBuilder();
						ArrayList<String> namesList = new ArrayList<String>();

						// An empty list posts nothing. The first name is added outside the loop so
						// that the separator goes only between names: [A, B] gives "A, B".
						if(newBirthdays.length() > 0) {
							String name = newBirthdays.getJSONObject(0).getString("fullname");
							namesText.append(name);
							namesList.add(name);
							for (int i = 1; i < newBirthdays.length(); i++) {
								namesText.append(", ");
								name = newBirthdays.getJSONObject(i).getString("fullname");
								namesText.append(name);
								namesList.add(name);
							}

							NotificationManager notificationManager = (NotificationManager) model.getSystemService(Context.NOTIFICATION_SERVICE);

							Notification notification;

							Notification.Builder builder = new Notification.Builder(model)
									.setContentTitle(model.getString(R.string.today_is_the_birthday_of))
									.setSmallIcon(R.drawable.notification_status_bar)
									.setLargeIcon(BitmapFactory.decodeResource(model.getResources(), R.drawable.icon));

							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								Notification.InboxStyle inboxStyle = new Notification.InboxStyle( builder );

								for (int i = 0; i<namesList.size() && i < 3; i++) {
									inboxStyle.addLine("\""+namesList.get(i)+"\"");

								}
								String summary = "";
								// withoutInbox counts the names beyond the three inbox lines: 5
								// names give 2, and 3 or fewer give zero or less, which leaves the
								// summary empty.
								int withoutInbox = namesList.size()-3;
								if(withoutInbox <= 0) {
									// all names fit into the inbox lines
								} else if(withoutInbox == 1) {
									summary = model.getString(R.string.and_more_user_single, withoutInbox);
								} else if (withoutInbox % 100 / 10 == 1) {
									summary = model.getString(R.string.and_more_user_2_0, withoutInbox);
								} else if (withoutInbox % 10 == 1) {
									summary = model.getString(R.string.and_more_user_1, withoutInbox);
								} else {
									summary = model.getString(R.string.and_more_user_2_0, withoutInbox);
								}
								inboxStyle.setSummaryText(summary);

								notification = inboxStyle.build();
							} else {
								builder.setContentText(namesText.toString());
								notification = builder.getNotification();
							}

							// Dismissing the notification sends this action to the Model service.
							// Tapping it opens UsersListActivity with TYPE 4.
							Intent deleteIntent = new Intent(model, Model.class);
							deleteIntent.setAction("ACTION_BIRTHDAY_NOTIFICATION_CLEARED");
							notification.deleteIntent = PendingIntent.getService(model, 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);

							Intent newIntent = new Intent(model, UsersListActivity.class);
							newIntent.putExtra("TYPE", 4);
							notification.contentIntent = PendingIntent.getActivity(model, 0, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);

							// Sound plays only while birthdaySoundPlayed is false and the sound pref is on.
							// Setting birthdaySoundPlayed afterwards silences later notifications while it
							// stays true.
							if(!((MWBApplication)model.getApplication()).birthdaySoundPlayed) {
								if (model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("NOTIFICATIONSOUNDENABLED", true)) {
									notification.defaults |= Notification.DEFAULT_SOUND;
								}
							}
							// Lights are always on, and the flag below is set even when the
							// preference turned the sound off.
							notification.defaults |= Notification.DEFAULT_LIGHTS;
							((MWBApplication)model.getApplication()).birthdaySoundPlayed = true;

							notificationManager.notify(3, notification);
						}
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
