/*
 * Applies the server's answer to a like or unlike of a comment, kept in a shared
 * CommentModification. The pending value state.like is cleared, and CommentUpdated dispatched,
 * only when it still equals this task's target. A newer vote that has already changed state.like
 * is therefore left untouched by this reply. Null replies and malformed JSON also raise
 * GotUndefinedErrorOnAction.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentVoteTask extends HttpRequestTask {
	private Model model;
	private CommentModification state;
	private boolean target;
	
	public CommentVoteTask(Model model, CommentModification state, boolean target) {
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
					if(state.like != null && state.like == target) {
						state.like = null;
						JSONArray errors = json.getJSONArray("error_message");
						Model.handleErrorsJson(model, errors);
						Model.dispatchEvent(model, ServiceAction.CommentUpdated, state.comment.id);
				}} else {
					// On success the comment takes the target value and the count from
					// Model.getCount even when the pending vote has since moved on, so the stored
					// comment follows the server.
					state.comment.likedByMe = target;
					state.comment.likesCount = Model.getCount(model, json);
					if(state.like != null && state.like == target) {
						state.like = null;
						Model.dispatchEvent(model, ServiceAction.CommentUpdated, state.comment.id);
				}}} catch(JSONException e) {
					ErrorLogger.log(e);
					e.printStackTrace();
					if(state.like != null && state.like == target) {
						state.like = null;
						Model.dispatchEvent(model, ServiceAction.CommentUpdated, state.comment.id);
						Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
				}}} else {
					if (state.like != null && state.like == target) {
						state.like = null;
						Model.dispatchEvent(model, ServiceAction.CommentUpdated, state.comment.id);
						Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
				}}
        // Reached on every path except the early return after Model.checkVersion, so a rejected
        // reply leaves taskActive set and skips the sync.
        state.taskActive = false;
        Model.syncCommentLike(model, state);	}
}
