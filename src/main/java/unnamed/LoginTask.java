/*
 * Completes an email login. On "ok" it stores the user id and token in Model and sets
 * User.currentUserId. It then persists the session, including the email passed in, to the shared
 * preferences and tags ActivityTracker with the user id and creation date. Finally it dispatches
 * Login and refreshes the model. Any other response goes to Model.handleErrorsJson, and null or
 * malformed replies to GotUndefinedError.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginTask extends HttpRequestTask {
	private Model model;
	private String email;

	public LoginTask(Model model, String email) {
		this.model = model;
		this.email = email;
	}
	@Override protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject)result;
		if(json != null) {
			try{
				if(Model.checkVersion(model, json)) {
					if(json.getString("response").equals("ok")) {
						Model.setUserId(model, json.getJSONObject("return").getString("uid"));
						// Long.parseLong throws NumberFormatException, not JSONException, for a
						// non-numeric uid, so the catch below does not cover it.
						User.currentUserId = Long.parseLong(Model.getUserId(model));
						Model.setAuthToken(model, json.getJSONObject("return").getString("token"));
						String datecreated = json.getJSONObject("return").getString("user_date_create");
						// Taken once so that the stored AUTH_TIME and the time in the Login event
						// are the same value.
						long authTimestamp = System.currentTimeMillis();
						SharedPreferences sharedPreferences = model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE);
						// commit writes before returning, so the preferences hold the session
						// before Login is dispatched.
						sharedPreferences.edit()
									.putString("datecreated",datecreated)
									.putString("token", Model.getAuthToken(model))
									.putLong("AUTH_TIME", authTimestamp)
									.putString("uid", Model.getUserId(model))
									.putString("email", email)
									.commit();
						ActivityTracker.getInstance(model).set("&cid", Model.getUserId(model));
						ActivityTracker.getInstance(model).set(CustomDimensions.dimensionKey(1), Model.getUserId(model));
						ActivityTracker.getInstance(model).set(CustomDimensions.dimensionKey(2), datecreated);
						// Payload order: whether Model holds a token, then the login time in
						// milliseconds.
						Model.dispatchEvent(model, ServiceAction.Login, new Object[]{(Model.getAuthToken(model) != null), authTimestamp});
						Model.refresh(model);
					} else {
						JSONArray errors = json.getJSONArray("error_message");
						Model.handleErrorsJson(model, errors);
					}
				}
			} catch(JSONException e) {
				ErrorLogger.log(e);
				Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
				e.printStackTrace();
			}
		} else Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
	}
}
