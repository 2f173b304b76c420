/*
 * Handles the reply to a request for the users who liked a comment. It turns the "return.users"
 * array into User objects and dispatches them as a GetCommentLikeUsers event, along with the page
 * and comment id given to the constructor. An "error" response goes to Model.handleErrorsJson. A
 * null reply or malformed top-level JSON ends in GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentLikeUsersTask extends HttpRequestTask {
	private Model model;
	private int page; 
	private Long commentId;
	public CommentLikeUsersTask(Model model, int page, Long commentId) {
		this.model = model;
		this.page = page;
		this.commentId = commentId;
	}
	@Override protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject)result;
		if(json != null) {
			try {
				if(Model.checkVersion(model, json)){
					if(json.getString("response").equals("error")) {
						JSONArray errors = json.getJSONArray("error_message");
						Model.handleErrorsJson(model, errors);
					} else {
						JSONObject jsonResp = json.getJSONObject("return");
						JSONArray usersJson = jsonResp.getJSONArray("users");
						ArrayList<User> users = new ArrayList<User>();
						// Each entry is parsed in its own try, so a broken entry is logged and
						// skipped while the rest are still delivered; for example, three entries
						// with the second malformed yield a list of two users.
						for(int i = 0; i < usersJson.length(); i++) {
							try {
								users.add(User.fromJson(usersJson.getJSONObject(i)));
							}
							catch (JSONException e) {
								ErrorLogger.log(e);
								e.printStackTrace();
							}
						}
						// The payload is positional: page, commentId, users, then the has-more
						// flag.
						Model.dispatchEvent(model, ServiceAction.GetCommentLikeUsers, new Object[]{page, commentId, users, Model.hasMore(model, json)});
					}
				}
			}
			catch (JSONException e) {
				ErrorLogger.log(e);
				e.printStackTrace();
				Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
			}
		} else Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
	}
}
