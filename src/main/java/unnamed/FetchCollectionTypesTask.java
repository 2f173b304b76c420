/*
 * Builds one list of CollectionTypeInfo from a collection-types reply and dispatches it with the
 * requested collection id. After the version check and the "error" branch, entries from
 * "return.collection" are marked as user collections and added first. Entries from
 * "return.collectionType" follow, unmarked. An entry that fails to parse is logged and skipped. A
 * null reply, or a JSON failure outside the per-entry loops, yields GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FetchCollectionTypesTask extends HttpRequestTask 
{
	 
	private Model model;
	/**
	 * Not used to read the reply; it is only echoed as the first payload element so listeners can
	 * match the list to their request.
	 */
	private Long collectionId;
	
	public FetchCollectionTypesTask(Model model, Long collectionId) {
		
		super();
		this.model = model;
		this.collectionId = collectionId;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		JSONObject jsObj = (JSONObject) result;
		if (jsObj != null) {
			try {
				if(Model.checkVersion(model, jsObj)) {			
					if(jsObj.getString("response").equals("error")) {
						JSONArray eArr = jsObj.getJSONArray("error_message");
						Model.handleErrorsJson(model, eArr);
					} else {
						
						ArrayList<CollectionTypeInfo> categories = new ArrayList<CollectionTypeInfo>();
						
						// Listeners get both sources in one list, with the user collections before
						// the general types.
						JSONArray collectionsJsArr = jsObj.getJSONObject("return").getJSONArray("collection");
						
						for (int i = 0; i < collectionsJsArr.length(); i++) {
							try {
								CollectionTypeInfo cti = CollectionTypeInfo.fromJson(collectionsJsArr.getJSONObject(i));
								cti.markUserCollection(true);
								categories.add(cti);
							} catch (JSONException e) {
								ErrorLogger.logException(e);
								e.printStackTrace();
							}
						}
						
						// The variable is reused for the second array. If this key is missing, the
						// exception reaches the outer catch, so no GetCollectionTypes event is
						// sent even though the first array was parsed.
						collectionsJsArr = jsObj.getJSONObject("return").getJSONArray("collectionType");
						
						for (int i = 0; i < collectionsJsArr.length(); i++) {
							try {
								categories.add(CollectionTypeInfo.fromJson(collectionsJsArr.getJSONObject(i)));
							} catch (JSONException e) {
								ErrorLogger.logException(e);
								e.printStackTrace();
							}
						}
						
						Model.dispatchEvent(model, ServiceAction.GetCollectionTypes, new Object[] {collectionId, categories});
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
