/*
 * Applies the server's answer to a like or unlike of a wish held in a shared WishOverride. The
 * pending value state.liked is cleared only when it still equals this task's target, so a newer
 * change is not undone. On success the wish takes the target and the count from Model.getCount,
 * and no WishUpdated event is sent there. Error, null and malformed replies do dispatch
 * WishUpdated when the pending value matched.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WishUpdateTask extends HttpRequestTask {
	private Model model;
	private WishOverride state;
	private boolean target;
	
	public WishUpdateTask(Model model, WishOverride state, boolean target) {
		this.model = model;
		this.state = state;
		this.target = target;
	}
	@Override protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject)result;
		if(json != null) {
			try {
				if(!Model.checkVersion(model, json))
					return;
				if(json.getString("response").equals("error")) {
					if(state.liked != null && state.liked == target) {
						state.liked = null;
						JSONArray errors = json.getJSONArray("error_message");
						Model.handleErrorsJson(model, errors);
						Model.dispatchEvent(model, ServiceAction.WishUpdated, state.wish.wishId);
				}} else {
					// Written even when state.liked no longer matches target, so the wish always
					// follows the server's answer.
					state.wish.iLike = target;
					state.wish.likesCount = Model.getCount(model, json);
					if(state.liked != null && state.liked == target) {
						state.liked = null;
					}
				}} catch(JSONException e) {
					ErrorLogger.log(e);
					e.printStackTrace();
					if(state.liked != null && state.liked == target) {
						state.liked = null;
						Model.dispatchEvent(model, ServiceAction.WishUpdated, state.wish.wishId);
						Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
				}}} else 
					if (state.liked != null && state.liked == target) {
						state.liked = null;
						Model.dispatchEvent(model, ServiceAction.WishUpdated, state.wish.wishId);
						Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
				}
        // Skipped when Model.checkVersion returns false, since that path returns early, so pending
        // then stays true and no sync runs.
        state.pending = false;
        Model.syncWishState(model, state);
	}
}
