/*
 * First step of the settings save. If the reply is not an error, it posts the session parameters
 * to the settings endpoint through a SaveSettingsResultTask, which sends the SaveSettings event.
 * An error response goes only to handleErrorsJson, with no SaveSettings event. Malformed JSON
 * dispatches GotUndefinedErrorOnAction and SaveSettings null. A null result dispatches nothing,
 * because the outer check skips the block.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SaveSettingsTask2 extends HttpRequestTask {
	/**
	 * Read by SaveSettingsResultTask through its owner reference.
	 */
	final Model model;
	public SaveSettingsTask2(Model model) {
		this.model = model;
	}
	@Override protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		JSONObject json = (JSONObject)result;
		if(json != null) {
			JSONObject jsonResult = (JSONObject)result;
			if(jsonResult != null) {
				try {
					if(Model.checkVersion(model, jsonResult)){
						if(jsonResult.getString("response").equals("error")) {
							JSONArray errors = json.getJSONArray("error_message");
							Model.handleErrorsJson(model, errors);
						} else {
					        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					        Model.addSessionParams(model, nameValuePairs);
					        // Only the session parameters are encoded; nothing from this reply
					        // goes into the second request.
					        String entityText = URLEncodedUtils.format(nameValuePairs, "UTF-8");
							new SaveSettingsResultTask(this).executeOnExecutor(Model.getWorkerExecutor(model), "https://app.example/json/user/settings", "POST", "application/x-www-form-urlencoded", entityText);
					}}
				}
				catch (JSONException e) {
					ErrorLogger.log(e);
					e.printStackTrace();
					Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
					Model.dispatchEvent(model, ServiceAction.SaveSettings, null);
				}
			} else {
				Model.dispatchEvent(model, ServiceAction.SaveSettings, null);
				Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
			}
		}
	}
}
