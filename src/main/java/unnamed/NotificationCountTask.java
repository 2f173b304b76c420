/*
 * Handles the server reply carrying the user's notification count. After the version check, an
 * error response goes to handleErrorsJson. Otherwise the count read by Model.getCount is saved to
 * preferences under NOTIFICATIONCOUNT and dispatched as GetNotificationsCount. A null result
 * dispatches GotUndefinedError; JSON errors are only logged.
 */
package unnamed;

import android.content.Context;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationCountTask extends HttpRequestTask {
	private Model model;

	public NotificationCountTask(Model model) {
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
						int count = Model.getCount(model, json);
						// commit writes synchronously, so the stored count is in place before the
						// event is dispatched.
						model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("NOTIFICATIONCOUNT", count).commit();
						Model.dispatchEvent(model, ServiceAction.GetNotificationsCount, new Object[] {count});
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
