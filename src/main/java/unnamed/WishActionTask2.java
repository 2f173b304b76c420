/*
 * Finishes an action on a wish (delete, complete, complete/force, uncomplete or copy) once the
 * server replies. Before reading the reply, it decides whether the override's predicted completed
 * and wanted values must be cleared. On success it updates the wish's flags, ids and counters,
 * then dispatches WishUpdated, UserWishesListUpdated and CollectionWishesListUpdated. Every path
 * that finishes normally clears pending and passes the override to syncWishState; the early return
 * after a failed version check skips both.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WishActionTask2 extends HttpRequestTask {
	private Model model;
	private String action;
	private WishOverride wishState;

	public WishActionTask2(Model model, String action, WishOverride wishState) {
		this.model = model;
		this.action = action;
		this.wishState = wishState;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		boolean needRestorePredictionState = false;

		// Predictions are cleared in four cases. For delete, it is when neither completed nor
		// wanted is predicted true. For either complete action, it is when completed is predicted
		// true. For uncomplete or copy, it is when wanted is predicted true.
		if (action.equals("delete") && (wishState.completed == null || !wishState.completed.booleanValue()) && (wishState.wanted == null || !wishState.wanted.booleanValue()))
			needRestorePredictionState = true;

		if ((action.equals("complete") || action.equals("complete/force")) && wishState.completed != null && wishState.completed.booleanValue())
			needRestorePredictionState = true;

		if (action.equals("uncomplete") && wishState.wanted != null && wishState.wanted.booleanValue())
			needRestorePredictionState = true;

		if (action.equals("copy") && wishState.wanted != null && wishState.wanted.booleanValue())
			needRestorePredictionState = true;

		JSONObject json = (JSONObject) result;
		if (json != null) {
			try {
				if (!Model.checkVersion(model, json))
					return;
				if (json.getString("response").equals("error")) {
					// On an error response, the predictions are cleared and the error shown only
					// when the flag is set; otherwise the reply changes nothing.
					if (needRestorePredictionState) {
						wishState.completed = null;
						wishState.wanted = null;

						JSONArray errorMessage = json.getJSONArray("error_message");
						Model.handleErrorsJson(model, errorMessage);
						Model.dispatchEvent(model, ServiceAction.WishUpdated, wishState.wish.wishId);
					}
				} else {
					if (action.equals("delete")) {
						// Delete lowers the counter of the list the wish was in: a completed wish
						// lowers the complete total, any other lowers the want total.
						if (wishState.wish.iComplete) {
							wishState.wish.alreadyCompleteCount = wishState.wish.getCompleteTotal()-1;
						} else
							wishState.wish.wantTooCount = wishState.wish.getWantTooTotal()-1;
						wishState.wish.iWantIt = false;
						wishState.wish.iComplete = false;
						wishState.wish.iWantWishId = null;
						wishState.wish.iCompleteWishId = null;
					}
					if (action.equals("complete") || action.equals("complete/force")) {
						// Plain complete moves the wish out of the want list, lowering
						// wantTooCount; complete/force leaves that count alone. Both ids take the
						// returned wish_id.
						if (action.equals("complete"))
							wishState.wish.wantTooCount = wishState.wish.getWantTooTotal()-1;
						wishState.wish.alreadyCompleteCount = wishState.wish.getCompleteTotal()+1;
						wishState.wish.iWantIt = true;
						wishState.wish.iComplete = true;
						wishState.wish.iWantWishId = json.getJSONObject("return").getLong("wish_id");
						wishState.wish.iCompleteWishId = json.getJSONObject("return").getLong("wish_id");
					}
					if (action.equals("uncomplete")) {
						wishState.wish.wantTooCount = wishState.wish.getWantTooTotal()+1;
						wishState.wish.alreadyCompleteCount = wishState.wish.getCompleteTotal()-1;
						wishState.wish.iWantIt = true;
						wishState.wish.iComplete = false;
						// When there is no want id yet, uncomplete reuses the completed copy's id
						// as the want id.
						if (wishState.wish.iWantWishId == null)
							wishState.wish.iWantWishId = wishState.wish.iCompleteWishId;
						wishState.wish.iCompleteWishId = null;
					}
					if (action.equals("copy")) {
						wishState.wish.wantTooCount = wishState.wish.getWantTooTotal()+1;
						wishState.wish.iWantIt = true;
						wishState.wish.iWantWishId = json.getJSONObject("return").getLong("wish_id");
						wishState.wish.iComplete = false;
					}

					if (needRestorePredictionState) {
						wishState.completed = null;
						wishState.wanted = null;
					}

					// The server's count_active and count_complete overwrite the counters computed
					// above. If these reads fail, the local values stay and the JSONException path
					// runs.
					wishState.wish.wantTooCount = json.getJSONObject("return").getInt("count_active");
					wishState.wish.alreadyCompleteCount = json.getJSONObject("return").getInt("count_complete");
					Model.dispatchEvent(model, ServiceAction.WishUpdated, wishState.wish.wishId);
					Model.dispatchEvent(model, ServiceAction.UserWishesListUpdated, null);
					Model.dispatchEvent(model, ServiceAction.CollectionWishesListUpdated, null);

				}
			} catch (JSONException e) {
				ErrorLogger.logError(e);
				e.printStackTrace();
				// After a JSON failure, the predictions are cleared and WishUpdated and
				// GotUndefinedErrorOnAction are dispatched only when the flag is set.
				if (needRestorePredictionState) {
					wishState.completed = null;
					wishState.wanted = null;
					Model.dispatchEvent(model, ServiceAction.WishUpdated, wishState.wish.wishId);
					Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
				}
			}
		} else {
			if (needRestorePredictionState) {
				wishState.completed = null;
				wishState.wanted = null;
				Model.dispatchEvent(model, ServiceAction.WishUpdated, wishState.wish.wishId);
				Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
			}
		}
		// Reached on every path except the failed version check, which returns earlier.
		wishState.pending = false;
		Model.syncWishState(model, wishState);
	}
}
