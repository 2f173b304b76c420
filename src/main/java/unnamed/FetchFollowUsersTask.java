/*
 * Parses one page of users from "return.users" and dispatches it as GetFollowUsers. The request's
 * page and user id are echoed with the list, along with the paging values that Model reads from
 * the reply. An "error" reply goes to Model.handleErrorsJson. A null reply or a top-level JSON
 * failure yields GotUndefinedError. A single bad user entry is logged and skipped.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FetchFollowUsersTask extends HttpRequestTask 
{
	 
	private Model model;
	/**
	 * Kept only to be echoed; it is boxed into the first payload element at dispatch.
	 */
	private int page;
	private Long userId;
	
	public FetchFollowUsersTask(Model model, int page, Long userId) {
		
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
						
						JSONArray UsersJson = jsObj.getJSONObject("return").getJSONArray("users");
						// Skipped entries shorten this list, while hasMore and count are read from
						// the reply itself. For example, 20 users with one malformed entry give 19
						// here.
						ArrayList<User> users = new ArrayList<User>();
						
						for (int i = 0; i < UsersJson.length(); i++) {
							try {
								User u = User.fromJson(UsersJson.getJSONObject(i));
								users.add(u);
							} catch (JSONException e) {
								ErrorLogger.logException(e);
								e.printStackTrace();
							}
						}
						
						// Listeners read the payload by index, in this order: page, userId,
						// users, hasMore, count.
						Model.dispatchEvent(model, ServiceAction.GetFollowUsers, new Object[] {Integer.valueOf(page), userId, users, Boolean.valueOf(Model.hasMore(model, jsObj)), Integer.valueOf(Model.getCount(model, jsObj))});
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
