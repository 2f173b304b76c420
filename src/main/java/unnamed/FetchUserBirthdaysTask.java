/*
 * Reads one page of users from "return" as a plain array and dispatches them as GetUserBirthdays
 * with the page number. The base class's onPostExecute runs first. A reply whose response is
 * "error" sends no event at all. A null reply or any JSON failure yields GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FetchUserBirthdaysTask extends HttpRequestTask 
{
	 
	private Model model;
	private int page;
	
	public FetchUserBirthdaysTask(Model model, int page) {
		
		super();
		this.model = model;
		this.page = page;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// Runs the base handling before any parsing, including for a null result.
		super.onPostExecute(result);
		JSONObject jsObj = (JSONObject) result;
		if (jsObj != null) {
			try {
				if(Model.checkVersion(model, jsObj)) {
					if (!jsObj.getString("response").equals("error")) {
						ArrayList<User> users = new ArrayList<User>();
						
						JSONArray usersJson = jsObj.getJSONArray("return");
						// There is no per-entry catch here. One bad entry aborts the whole list,
						// and the outer catch reports it as an undefined error.
						for (int i = 0; i < usersJson.length(); i++) {
							users.add(User.fromJson(usersJson.getJSONObject(i)));
						}
						
						// The third payload element is always false; no paging value is read from
						// this reply.
						Model.dispatchEvent(model, ServiceAction.GetUserBirthdays, new Object[] {Integer.valueOf(page), users, Boolean.valueOf(false)});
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
