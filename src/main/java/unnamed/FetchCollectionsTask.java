/*
 * Turns a reply listing a user's collections into WishCollection objects and dispatches them as
 * GetCollections. Each collection parsed from "return.collections" has its userId set to the
 * ownerId given at construction. An entry that fails to parse is logged and left out. An "error"
 * reply goes to Model.handleErrorsJson. A null reply or a top-level JSON failure yields
 * GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FetchCollectionsTask extends HttpRequestTask 
{
	 
	private Model model;
	/**
	 * Primitive, so it is never null, unlike requestedUserId, which is only passed through to
	 * listeners.
	 */
	private long ownerId;
	private Long requestedUserId;
	
	public FetchCollectionsTask(Model model, long ownerId, Long requestedUserId) {
		
		super();
		this.model = model;
		this.ownerId = ownerId;
		this.requestedUserId = requestedUserId;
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
						JSONArray collectionsJsArr = jsObj.getJSONObject("return").getJSONArray("collections");
						ArrayList<WishCollection> fetchedCollections = new ArrayList<WishCollection>();
						
						for (int i = 0; i < collectionsJsArr.length(); i++) {
							try {
								WishCollection wc = WishCollection.fromJson(collectionsJsArr.getJSONObject(i));
								// Overwrites whatever owner the parsed object held, so every
								// returned collection is attributed to ownerId.
								wc.userId = ownerId;
								fetchedCollections.add(wc);
							} catch (JSONException e) {
								ErrorLogger.logException(e);
								e.printStackTrace();
							}
						}
						
						// The payload holds only requestedUserId and the list. ownerId is not included,
						// so listeners must rely on requestedUserId or on each collection's userId.
						Model.dispatchEvent(model, ServiceAction.GetCollections, new Object[] {requestedUserId, fetchedCollections});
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
