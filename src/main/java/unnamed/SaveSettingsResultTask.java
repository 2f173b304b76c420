/*
 * Final step of the settings save started by SaveSettingsTask2. It dispatches SaveSettings with
 * the UserExtraInfo parsed from "return". On an error response it calls handleErrorsJson and then
 * dispatches SaveSettings with null. Malformed JSON dispatches GotUndefinedErrorOnAction and then
 * SaveSettings null. A null result dispatches nothing, since the first null check skips the body.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SaveSettingsResultTask extends HttpRequestTask {
	private SaveSettingsTask2 owner;
	SaveSettingsResultTask(SaveSettingsTask2 owner) {
		this.owner = owner;
	}
	@Override protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if(result != null) {
			JSONObject json = (JSONObject)result;
			if(json != null) {
				JSONObject resultJson = (JSONObject)result;
				if(resultJson != null) {
					try {
						if(Model.checkVersion(owner.model, resultJson)){
							if(resultJson.getString("response").equals("error")) {
									JSONArray errors = json.getJSONArray("error_message");
									Model.handleErrorsJson(owner.model, errors);
									// Unlike the error path in SaveSettingsTask2, this one also
									// dispatches SaveSettings, so listeners get a SaveSettings
									// answer here too.
									Model.dispatchEvent(owner.model, ServiceAction.SaveSettings, null);
							} else {
									JSONObject settingsJson = resultJson.getJSONObject("return");
									Model.dispatchEvent(owner.model, ServiceAction.SaveSettings, UserExtraInfo.fromJson(settingsJson));
						}}
					}
					catch (JSONException e) {
						ErrorLogger.log(e);
						Model.dispatchEvent(owner.model, ServiceAction.GotUndefinedErrorOnAction, null);
						Model.dispatchEvent(owner.model, ServiceAction.SaveSettings, null);
						e.printStackTrace();
					}
				} else {
					Model.dispatchEvent(owner.model, ServiceAction.GotUndefinedErrorOnAction, null);
					Model.dispatchEvent(owner.model, ServiceAction.SaveSettings, null);
				}
			}
		}
	}
}
