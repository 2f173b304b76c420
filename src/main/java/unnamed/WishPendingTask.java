package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms a change of the wish's default user. expectedMine is the value this task's request
 * set in the override's mine field.
 */
public final class WishPendingTask extends HttpRequestTask {
	private Model model;
	private WishOverride wishState;
	private boolean expectedMine;

	public WishPendingTask(Model model, WishOverride wishState, boolean expectedMine) {
		this.model = model;
		this.wishState = wishState;
		this.expectedMine = expectedMine;
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		if (json != null) {
			try {
				if (!Model.checkVersion(model, json))
					return;
				if (json.getString("response").equals("error")) {
					// This acts only while mine still equals expectedMine. If a newer opposite
					// toggle has replaced it, that override is left for its own task.
					if (wishState.mine != null && wishState.mine.booleanValue() == expectedMine) {
						wishState.mine = null;
						JSONArray errorMessage = json.getJSONArray("error_message");
						Model.handleErrorsJson(model, errorMessage);
						Model.dispatchEvent(model, ServiceAction.WishUpdated, wishState.wish.wishId);
					}
				} else {
					if (wishState.mine != null && wishState.mine.booleanValue() == expectedMine) {
						// true makes the current user the default user; false clears it. Success
						// dispatches no WishUpdated event here.
						if (expectedMine)
							wishState.wish.defaultUser = User.fromId(User.currentUserId);
						else
							wishState.wish.defaultUser = null;
						wishState.mine = null;
					}
				}
			} catch (JSONException e) {
				ErrorLogger.logError(e);
				e.printStackTrace();

				if (wishState.mine != null && wishState.mine.booleanValue() == expectedMine) {
					wishState.mine = null;
					Model.dispatchEvent(model, ServiceAction.WishUpdated, wishState.wish.wishId);
					Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
				}
			}
		} else {

			if (wishState.mine != null && wishState.mine.booleanValue() == expectedMine) {
				wishState.mine = null;
				Model.dispatchEvent(model, ServiceAction.WishUpdated, wishState.wish.wishId);
				Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
			}
		}

		// Skipped by the checkVersion early return, which leaves pending set.
		wishState.pending = false;
		Model.syncWishState(model, wishState);
	}
}
