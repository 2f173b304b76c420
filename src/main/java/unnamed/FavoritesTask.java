/*
 * Turns a favourites response into collections and their wishes, then dispatches them as
 * GetFavorites. onPostExecute casts the result to a JSONObject and lets Model.checkVersion gate
 * it. An "error" response goes to Model.handleErrorsJson; any other response is parsed by walking
 * return.wishes in order and grouping visible wishes under the collection embedded in each wish. A
 * null result, or any JSONException outside the per-wish loop, ends in GotUndefinedError, while a
 * single malformed wish is only logged and skipped.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoritesTask extends HttpRequestTask {
    private Model model;

    public FavoritesTask(Model model) {
        super();
        this.model = model;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        JSONObject data1 = (JSONObject) result;
        if (data1 != null) {
            try {
                // When checkVersion returns false, nothing is dispatched from here, not even an
                // error event.
                if (Model.checkVersion(model, data1)) {
                    // Only the exact string "error" takes the error branch; any other value, such
                    // as "ok", is parsed as a success. A missing "response" key throws and ends in
                    // GotUndefinedError.
                    if (data1.getString("response").equals("error")) {
                        JSONArray jsonErrors = data1
                                .getJSONArray("error_message");
                        Model.handleErrorsJson(model, jsonErrors);
                    } else {
                        JSONArray list_json = data1.getJSONObject("return")
                                .getJSONArray("wishes");
                        // collections keeps the order in which each run of collection ids first
                        // appears, and wishes maps each collection id to its wishes; both are sent
                        // together and share the ids as keys.
                        ArrayList<WishCollection> collections = new ArrayList<WishCollection>();
                        HashMap<Long, ArrayList<Wish>> wishes = new HashMap<Long, ArrayList<Wish>>();
                        for (int i = 0; i < list_json.length(); i++) {
                            try {
                                JSONObject wishJson = list_json.getJSONObject(i);
                                Wish wish = Wish.fromJsonFull(wishJson);
                                // Hidden wishes are dropped before grouping, so a collection whose
                                // wishes are all hidden never appears in either structure.
                                if (wish.isVisible()) {
                                    // Wishes arrive grouped by collection; start a new group when it changes
                                    if (collections.isEmpty()
                                            || collections.get(collections.size() - 1).id != wishJson
                                            .getJSONObject("collection")
                                            .getLong("id")) {
                                        // Only the last collection is compared, so grouping relies
                                        // on each collection's wishes being contiguous: ids 5,5,7
                                        // yield collections [5,7], with two wishes under 5 and one
                                        // under 7.
                                        WishCollection collection = WishCollection
                                                .fromJson(wishJson
                                                        .getJSONObject("collection"));
                                        collections.add(collection);
                                        wishes.put(Long
                                                        .valueOf(collection.id),
                                                new ArrayList<Wish>());
                                    }
                                    // Appends to the list of the last collection, which the branch
                                    // above has just created or matched, so this get never returns
                                    // null here.
                                    wishes.get(
                                            Long.valueOf(collections
                                                    .get(collections.size() - 1).id))
                                            .add(wish);
                                }
                            } catch (JSONException e) {
                                // A bad wish, including one without a collection object, is
                                // skipped and the loop continues with the next index.
                                ErrorLogger.logException(e);
                                e.printStackTrace();
                            }

                        }

                        // The payload order is collections, then the id map; listeners read it by
                        // position.
                        Model.dispatchEvent(model, ServiceAction.GetFavorites,
                                new Object[]{collections, wishes});
                    }

                }

            } catch (JSONException e1) {
                ErrorLogger.logException(e1);
                e1.printStackTrace();
                Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
            }
        } else {
            Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
        }
    }
}
