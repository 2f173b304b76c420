/*
 * Turns the server's reply to a create-collection request into model events. onPostExecute first
 * lets Model check the reply's version. An "error" reply goes to Model's error handler. Any other
 * reply announces that the collection list changed and then delivers the new collection. A null
 * reply or a JSON failure yields GotUndefinedErrorOnAction.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreateCollectionTask extends HttpRequestTask 
{
	 
	private Model model;
	private String collectionName;
	
	public CreateCollectionTask(Model model, String collectionName) {
		
		super();
		this.model = model;
		this.collectionName = collectionName;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		JSONObject jsObj = (JSONObject) result;
		if (jsObj != null) {
			try {
				if(Model.checkVersion(model, jsObj)) {			
					if (jsObj.getString("response").equals("error")) {
						JSONArray eArr = jsObj.getJSONArray("error_message");
						Model.handleErrorsJson(model, eArr);
					} else {
						// The list-updated event is sent before CreateCollection. The
						// CreateCollection payload pairs the requested name with the collection
						// parsed from "return".
						Model.dispatchEvent(model, ServiceAction.CollectionsListUpdated, null);
						Model.dispatchEvent(model, ServiceAction.CreateCollection, new Object[] {collectionName, WishCollection.fromJson(jsObj.getJSONObject("return"))});
					}
				}
			} catch (JSONException e) {
				ErrorLogger.logException(e);
				e.printStackTrace();
				Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
			}
		} else {
			Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
		}
	}
	
}
