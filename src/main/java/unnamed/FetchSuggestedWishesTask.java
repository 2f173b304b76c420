/*
 * Turns the reply to a keyword search into full Wish objects and dispatches them as
 * GetSuggestedWishes with the keyword echoed. "return" is read directly as an array. No visibility
 * filter is applied, unlike the wish-page tasks. An "error" reply goes to Model.handleErrorsJson.
 * A null reply or a top-level JSON failure yields GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FetchSuggestedWishesTask extends HttpRequestTask 
{
	 
	private Model model;
	/**
	 * Not used to read the reply; it is only sent back so listeners can match results to the
	 * search that produced them.
	 */
	private String keyword;
	
	public FetchSuggestedWishesTask(Model model, String keyword) {
		
		super();
		this.model = model;
		this.keyword = keyword;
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
						JSONArray suggestedlist = jsObj.getJSONArray("return");
						ArrayList<Wish> suggestedWishes = new ArrayList<Wish>();

						// A suggestion that fails Wish.fromJsonFull is logged and left out, so an
						// empty list can mean either no matches or no parsable ones.
						for (int i = 0; i < suggestedlist.length(); i++) {
							try {
								suggestedWishes.add(Wish.fromJsonFull(suggestedlist.getJSONObject(i)));
							} catch (JSONException e) {
								ErrorLogger.logException(e);
								e.printStackTrace();
							}
						}
		
						Model.dispatchEvent(model, ServiceAction.GetSuggestedWishes, new Object[] {keyword, suggestedWishes});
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
