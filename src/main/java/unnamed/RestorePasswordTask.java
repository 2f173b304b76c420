/*
 * Handles the password-restore reply. On "ok" it dispatches RestorePassword with whether Model
 * holds a token, then refreshes the model. Otherwise the "error_field" object goes to
 * Model.handleAuthErrors. Null or malformed replies raise GotUndefinedError.
 */
package unnamed;

import android.util.Log;

import com.valvaren.mwb.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public final class RestorePasswordTask extends HttpRequestTask {
	private Model model;
	public RestorePasswordTask(Model model) {
		this.model = model;
	}
	@Override protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject)result;
		// Logs the raw reply, or "null", at error level before any check.
		Log.e("JSON", String.valueOf(json));
		if(json != null) {
			try{
				if(Model.checkVersion(model, json)){
					if(json.getString("response").equals("ok")){
						Model.dispatchEvent(model, ServiceAction.RestorePassword, new Object[]{(Model.getAuthToken(model) != null)});
						Model.refresh(model);
					} else {
						JSONObject errors = json.getJSONObject("error_field");
						Model.handleAuthErrors(model, errors);
				}}
			} catch(JSONException e) {
				ErrorLogger.log(e);
				Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
				e.printStackTrace();
			}
		} else Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
	}
}
