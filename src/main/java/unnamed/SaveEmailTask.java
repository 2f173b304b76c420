/*
 * First step of saving an email. The reply it handles carries the account's current email, and
 * only when that is empty does it post the new one through a SaveEmailResultTask on the model's
 * worker executor. When an email is already present, nothing more is sent or dispatched. Null or
 * malformed replies dispatch GotUndefinedError and SaveEmail with null.
 */
package unnamed;

import android.text.TextUtils;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SaveEmailTask extends HttpRequestTask {
	/**
	 * Read by SaveEmailResultTask through its owner reference.
	 */
	final Model model;
	private String email;
	public SaveEmailTask(Model model, String email) {
		this.model = model;
		this.email = email;
	}
	@Override protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
				JSONObject resultJson = (JSONObject)result;
				if(resultJson != null) {
					try {
						if(Model.checkVersion(model, resultJson)){
							if(resultJson.getString("response").equals("error")) {
								JSONArray errors = resultJson.getJSONArray("error_message");
								Model.handleErrorsJson(model, errors);
							} else {
								String currentEmail = resultJson.getJSONObject("return").getString("email");
								// TextUtils.isEmpty counts both null and "" as empty.
								if(TextUtils.isEmpty(currentEmail)) {
									ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
									// Session parameters come first, then type=system, then the
									// email if one was given; a null email sends the request with
									// no email field.
									Model.addSessionParams(model, nameValuePairs);
									nameValuePairs.add(new BasicNameValuePair("type", "system"));
									if(email != null)
									nameValuePairs.add(new BasicNameValuePair("email", email));
									// Values are URL-encoded as UTF-8, so for example "@" in the
									// email becomes "%40".
									String entityText = URLEncodedUtils.format(nameValuePairs, "UTF-8");
									new SaveEmailResultTask(this).executeOnExecutor(Model.getWorkerExecutor(model), "https://app.example/json/setting/save", "POST", "application/x-www-form-urlencoded", entityText);
							}}
					}} catch(JSONException e) {
						ErrorLogger.log(e);
						Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
						Model.dispatchEvent(model, ServiceAction.SaveEmail, null);
						e.printStackTrace();
					}
				} else {
					Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
					Model.dispatchEvent(model, ServiceAction.SaveEmail, null);
				}
	}
}
