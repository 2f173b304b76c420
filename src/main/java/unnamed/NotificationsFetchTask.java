/*
 * Reads one notification from a server reply grouped by date and records it as both the latest and
 * the last shown notification. Groups are scanned in order, and the first group with a non-empty
 * notifications array supplies its first entry, stamped with that group's date. The entry's id and
 * timestamp go to the Model and to preferences, and no event is dispatched on success. Error
 * responses go to handleErrorsJson; null or unparsable replies dispatch GotUndefinedError.
 */
package unnamed;

import android.content.Context;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationsFetchTask extends HttpRequestTask {
	private Model model;

	public NotificationsFetchTask(Model model) {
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

							// A malformed group is logged and skipped, so the scan continues with
							// the next one.
							try {
								JSONObject dateGroup = notificationsList.getJSONObject(i);
								JSONArray innerArray = dateGroup.getJSONArray("notifications");
								if(innerArray.length() > 0) {
									notificationsActual.add(Notification2.fromJson(innerArray.getJSONObject(0)));
									// The method returns right after adding, so the list never
									// holds more than this entry and index 0 is the entry just
									// added.
									notificationsActual.get(0).timestamp = WishUtils.parseDate(dateGroup.getString("date"));
									Model.setNotificationId(model, notificationsActual.get(0).id);
									Model.setNotificationTimestamp(model, notificationsActual.get(0).timestamp);
									// The shown id and timestamp are copied from the values just
									// set, so the shown and latest values match.
									Model.setShownNotificationId(model, Model.getNotificationId(model));
									Model.setShownNotificationTimestamp(model, Model.getNotificationTimestamp(model));

									model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).edit().putLong("NOTIFICATIONID", Model.getNotificationId(model)).commit();
									model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).edit().putLong("NOTIFICATIONTS", Model.getNotificationTimestamp(model)).commit();
									return;
								}
							}
							catch(JSONException e) {
								ErrorLogger.logError(e);
								e.printStackTrace();
							}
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
