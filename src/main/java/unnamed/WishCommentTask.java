/*
 * Completes posting a comment on a wish. Every outcome reached removes the entry at index 0 of the
 * override's comments and dispatches WishUpdated. On success, the server's commentary is first
 * appended to the wish's own comments. Error responses go to handleErrorsJson, while JSON failures
 * and null results also dispatch GotUndefinedErrorOnAction. pending is then cleared and
 * syncWishState called.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WishCommentTask extends HttpRequestTask {
	private Model model;
	private WishOverride wishState;

	public WishCommentTask(Model model, WishOverride wishState) {
		this.model = model;
		this.wishState = wishState;
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		if (json != null) {
			try {
				// A failed version check returns before index 0 is removed or pending is cleared.
				if (!Model.checkVersion(model, json))
					return;
				if (json.getString("response").equals("error")) {
					JSONArray errorMessage = json.getJSONArray("error_message");
					Model.handleErrorsJson(model, errorMessage);
					wishState.comments.remove(0);
					Model.dispatchEvent(model, ServiceAction.WishUpdated, wishState.wish.wishId);
				} else {
					wishState.wish.comments.add(Comment.fromJson(json.getJSONObject("return").getJSONObject("commentary")));
					wishState.comments.remove(0);
					Model.dispatchEvent(model, ServiceAction.WishUpdated, wishState.wish.wishId);
				}
			} catch (JSONException e) {
				ErrorLogger.logError(e);
				e.printStackTrace();
				wishState.comments.remove(0);
				Model.dispatchEvent(model, ServiceAction.WishUpdated, wishState.wish.wishId);
				Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
			}
		} else {
			wishState.comments.remove(0);
			Model.dispatchEvent(model, ServiceAction.WishUpdated, wishState.wish.wishId);
			Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
		}

		wishState.pending = false;
		Model.syncWishState(model, wishState);
	}
}
