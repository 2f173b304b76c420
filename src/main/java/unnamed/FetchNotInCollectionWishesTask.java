/*
 * Parses one page of wishes from "return.wishes", keeps the visible ones, and dispatches them as
 * GetNotInCollectionWishes. The request's page and user id are echoed with the hasMore, count and
 * lastWishId values that Model reads from the reply. An "error" reply goes to
 * Model.handleErrorsJson. A null reply or a top-level JSON failure yields GotUndefinedError. A
 * wish that fails to parse is logged and skipped.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FetchNotInCollectionWishesTask extends HttpRequestTask 
{
	 
	private Model model;
	private int page;
	private Long userId;
	
	public FetchNotInCollectionWishesTask(Model model, int page, Long userId) {
		
		super();
		this.model = model;
		this.page = page;
		this.userId = userId;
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
						JSONArray wishJsArr = jsObj.getJSONObject("return").getJSONArray("wishes");
						ArrayList<Wish> wishes = new ArrayList<Wish>();
		
						for (int i = 0; i < wishJsArr.length(); i++) {
							try {
								Wish w = Wish.fromJsonFull(wishJsArr.getJSONObject(i));
								// Only visible wishes reach listeners. A page whose wishes are all
								// hidden still dispatches, with an empty list and the reply's
								// paging values.
								if (w.isVisible()) {
									wishes.add(w);
								}
		
							} catch (JSONException e) {
								ErrorLogger.logException(e);
								e.printStackTrace();
							}
						}
						
						// The payload order is page, userId, wishes, hasMore, count,
						// lastWishId. lastWishId comes from the response, not from the filtered
						// list.
						Model.dispatchEvent(model, ServiceAction.GetNotInCollectionWishes, new Object[] {Integer.valueOf(page), userId, wishes, Boolean.valueOf(Model.hasMore(model, jsObj)), Integer.valueOf(Model.getCount(model, jsObj)), Long.valueOf(Model.getLastWishId(model, jsObj))});
					}
				}
			} catch (JSONException e) {
				ErrorLogger.logException(e);
				// Here the error event is dispatched before the stack trace is printed.
				Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
				e.printStackTrace();
			}
		} else {
			Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
		}
	}
	
}
