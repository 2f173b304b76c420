/*
 * Reads the settings reply and dispatches GetSettings with a UserExtraInfo built from the "return"
 * object. An "error" response goes to Model.handleErrorsJson without a GetSettings event, and
 * malformed JSON leads to GotUndefinedError. A null result dispatches nothing, because the first
 * null check skips the whole body.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetSettingsTask extends HttpRequestTask {
	private Model model;

	public GetSettingsTask(Model model) {
		this.model = model;
	}
	@Override protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if(result != null) {
			JSONObject json = (JSONObject)result;
			if(json != null) {
				JSONObject resultJson = (JSONObject)result;
				if(resultJson != null) {
					try {
						if(Model.checkVersion(model, resultJson)){
							if(resultJson.getString("response").equals("error")) {
								JSONArray errors = json.getJSONArray("error_message");
								Model.handleErrorsJson(model, errors);
							} else {
								JSONObject settingsJson = resultJson.getJSONObject("return");
								Model.dispatchEvent(model, ServiceAction.GetSettings, UserExtraInfo.fromJson(settingsJson));
							}}}
					catch (JSONException e) {
						ErrorLogger.log(e);
						Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
						e.printStackTrace();
					}
				} else Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
			}
		}
	}
}
