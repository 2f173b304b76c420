/*
 * Second step of the email save begun by SaveEmailTask. It reads the reply to the save request and
 * dispatches SaveEmail with the email from "return.email", reaching the model through the owner's
 * package-visible field. Null or malformed replies dispatch GotUndefinedErrorOnAction and then
 * SaveEmail with null. Error responses go only to handleErrorsJson, with no SaveEmail event.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SaveEmailResultTask extends HttpRequestTask {
	private SaveEmailTask owner;
	SaveEmailResultTask(SaveEmailTask owner) {
		this.owner = owner;
	}
	@Override protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
			JSONObject resultJson = (JSONObject)result;
			if(resultJson != null) {
				try {
					if(Model.checkVersion(owner.model, resultJson)){
						if(resultJson.getString("response").equals("error")) {
							JSONArray errors = resultJson.getJSONArray("error_message");
							Model.handleErrorsJson(owner.model, errors);
						} else {
							String updatedEmail = resultJson.getJSONObject("return").getString("email");
							Model.dispatchEvent(owner.model, ServiceAction.SaveEmail, updatedEmail);
					}}
				}
				catch (JSONException e) {
					ErrorLogger.log(e);
					e.printStackTrace();
					Model.dispatchEvent(owner.model, ServiceAction.GotUndefinedErrorOnAction, null);
					Model.dispatchEvent(owner.model, ServiceAction.SaveEmail, null);
				}
			} else {
				Model.dispatchEvent(owner.model, ServiceAction.GotUndefinedErrorOnAction, null);
				Model.dispatchEvent(owner.model, ServiceAction.SaveEmail, null);
			}
	}
}
