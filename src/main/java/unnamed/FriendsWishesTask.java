/*
 * Parses a page of wishes from return.wishes, keeps the visible ones and dispatches them as
 * GetFriendsWishes with paging data. Version checking, error routing, and the GotUndefinedError
 * fallback for a null result or a broken response follow the same path as the other wish list
 * tasks.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a page of friends' wishes. The page and requester pass through unchanged so listeners
 * can match the request.
 */
public final class FriendsWishesTask extends HttpRequestTask {
    private Model model;
    private Integer page;
    /**
     * Held only so it can be placed in the event; this class never reads it otherwise.
     */
    private Object requester;

    public FriendsWishesTask(Model model, Integer page, Object requester) {
        super();
        this.model = model;
        this.page = page;
        this.requester = requester;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        JSONObject data1 = (JSONObject) result;
        if (data1 != null) {
            try {
                // If the version check fails, no event is dispatched.
                if (Model.checkVersion(model, data1)) {
                    // Only "error" selects the error branch; every other response value is treated
                    // as success.
                    if (data1.getString("response").equals("error")) {
                        JSONArray jsonErrors = data1
                                .getJSONArray("error_message");
                        Model.handleErrorsJson(model, jsonErrors);
                    } else {
                        JSONArray list_json = data1.getJSONObject("return")
                                .getJSONArray("wishes");
                        ArrayList<Wish> list = new ArrayList<Wish>();
                        for (int i = 0; i < list_json.length(); i++) {
                            // A wish that fails to parse is logged and skipped, and the remaining
                            // entries still make it into the list.
                            try {
                                Wish wish = Wish.fromJsonFull(list_json.getJSONObject(i));
                                if (wish.isVisible())
                                    list.add(wish);
                            } catch (JSONException e) {
                                ErrorLogger.logException(e);
                                e.printStackTrace();
                            }
                        }
                        // The requester sits at index 3, before lastWishId; listeners index into this
                        // order.
                        Model.dispatchEvent(model, ServiceAction.GetFriendsWishes,
                                new Object[]{page, list, Model.hasMore(model, data1), requester,
                                 Model.getLastWishId(model, data1)});
                    }
                }
            } catch (JSONException e1) {
                // Reached for response-level failures such as a missing "return" or "wishes" key;
                // any partly built list is discarded.
                ErrorLogger.logException(e1);
                e1.printStackTrace();
                Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
            }
        } else {
            Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
        }
    }
}
