/*
 * Processes the reply to creating a wish. On success it dispatches updates for the user's wishes
 * list, the collections list and the collection wishes list, then CreateWish carrying the new id
 * from "return.id". Error responses, null replies and malformed JSON dispatch CreateWish with null
 * instead. The last two also raise GotUndefinedErrorOnAction.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreateWishTask extends HttpRequestTask {
	private Model model;
	public CreateWishTask(Model model) {
		this.model = model;
	}
	@Override protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		JSONObject json = (JSONObject)result;
		if(json != null) {
			try {
				if(Model.checkVersion(model, json)){
					if(json.getString("response").equals("error")) {
						// CreateWish null goes out before the error details are handled.
						Model.dispatchEvent(model, ServiceAction.CreateWish, null);
						// errors come either as a plain list or as a map of field errors
						if(json.has("error_message")) {
							JSONArray errors = json.getJSONArray("error_message");
							Model.handleErrorsJson(model, errors);
						} else {
							// The field-error map is flattened to its message values in iterator
							// order and the keys are dropped, e.g. {"title":"Too short"} becomes
							// ["Too short"].
							JSONObject errors = json.getJSONObject("error_field");
							ArrayList<String> errorList = new ArrayList<String>();
							Iterator<String> it = errors.keys();
							while(it.hasNext())
								errorList.add(errors.getString(it.next()));
							Model.handleErrors(model, errorList);
					}} else {
						Model.dispatchEvent(model, ServiceAction.UserWishesListUpdated, null);
						Model.dispatchEvent(model, ServiceAction.CollectionsListUpdated, null);
						Model.dispatchEvent(model, ServiceAction.CollectionWishesListUpdated, null);
						// The id is read after the three list events, so a missing "return.id"
						// leaves those events sent and the catch then dispatches CreateWish null.
						Model.dispatchEvent(model, ServiceAction.CreateWish, json.getJSONObject("return").getLong("id"));
					}
				}
			} catch(JSONException e) { 
				ErrorLogger.log(e);
				e.printStackTrace();
				Model.dispatchEvent(model, ServiceAction.CreateWish, null);
				Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
			}
		} else {
			Model.dispatchEvent(model, ServiceAction.CreateWish, null);
			Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
		}
	}
}
