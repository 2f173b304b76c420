/*
 * Restores a session from a stored token. On "ok" it records the returned user id in Model,
 * ErrorLogger and User.currentUserId, and stores the new token. It writes the session to
 * preferences, sets the ActivityTracker fields, dispatches Login and refreshes the model. Any
 * other response goes to Model.handleErrorsJson, and null or malformed replies dispatch
 * GotUndefinedError.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TokenLoginTask extends HttpRequestTask {
	private Model model;

	public TokenLoginTask(Model model) {
		this.model = model;
	}
	@Override protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject)result;
		if(json != null) {
			try {
				if(Model.checkVersion(model, json)){
					if(json.getString("response").equals("ok")) {
						Model.setUserId(model, json.getJSONObject("return").getString("uid"));
						ErrorLogger.setUserId(Model.getUserId(model));
						// parseLong failing on a non-numeric uid throws NumberFormatException,
						// which the catch below does not handle.
						User.currentUserId = Long.parseLong(Model.getUserId(model));
						Model.setAuthToken(model, json.getJSONObject("return").getString("token"));
						String datecreated = json.getJSONObject("return").getString("user_date_create");
						// The same timestamp goes into the AUTH_TIME preference and the Login
						// event.
						long authTimestamp = System.currentTimeMillis();
						SharedPreferences sharedPreferences = model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE);
						// Stores datecreated, token, AUTH_TIME and uid; the email entry is not
						// touched.
						sharedPreferences.edit()
									.putString("datecreated",datecreated)
									.putString("token", Model.getAuthToken(model))
									.putLong("AUTH_TIME", authTimestamp)
									.putString("uid", Model.getUserId(model))
									.commit();
						ActivityTracker.getInstance(model).set("&cid", Model.getUserId(model));
						ActivityTracker.getInstance(model).set(CustomDimensions.dimensionKey(1), Model.getUserId(model));
						ActivityTracker.getInstance(model).set(CustomDimensions.dimensionKey(2), datecreated);
						// Payload order: whether Model holds a token, then the login time.
						Model.dispatchEvent(model, ServiceAction.Login, new Object[]{(Model.getAuthToken(model) != null), authTimestamp});
						Model.refresh(model);
				} else {
					JSONArray errors = json.getJSONArray("error_message");
					Model.handleErrorsJson(model, errors);
				}}
			}
			catch(JSONException e) {
				ErrorLogger.log(e);
				Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
				e.printStackTrace();
			}
		} else Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
	}
}
