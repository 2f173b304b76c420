/*
 * Fetches the shared list of collection types. The reply's "return" is read directly as an array
 * rather than an object, each element is parsed into CollectionTypeInfo, and the list is
 * dispatched as CommonCollectionTypes. These entries are never marked as user collections. A bad
 * entry is logged and skipped. A null reply or a top-level JSON failure yields GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FetchCommonCollectionTypesTask extends HttpRequestTask 
{
	 
	private Model model;
	
	public FetchCommonCollectionTypesTask(Model model) {
		
		super();
		this.model = model;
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
						ArrayList<CollectionTypeInfo> commonCategories = new ArrayList<CollectionTypeInfo>();
						
						JSONArray categoriesJsonArray = jsObj.getJSONArray("return");
						for (int i = 0; i < categoriesJsonArray.length(); i++) {
							try {
								commonCategories.add(CollectionTypeInfo.fromJson(categoriesJsonArray.getJSONObject(i)));
							} catch (JSONException e) {
								ErrorLogger.logException(e);
								e.printStackTrace();
							}
						}
						// The payload holds a single element, the list. The list is empty if
						// "return" was empty or every entry failed to parse.
						Model.dispatchEvent(model, ServiceAction.CommonCollectionTypes, new Object[] {commonCategories});
					}
				}
			} catch (JSONException e) {
				ErrorLogger.logException(e);
				e.printStackTrace();
				Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
			}
		} else {
			Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
		}
	}
	
}
