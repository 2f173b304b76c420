/*
 * Interprets the answer to a collection-wishes request made through HttpRequestTask. After the
 * background request returns, onPostExecute checks the version and status, turns each wish entry
 * into a Wish, and reports the outcome to Model through dispatchEvent. The page, keyword, owner
 * and collection ids given to the constructor are echoed back in the success event. A null result
 * or a JSON error outside the per-wish loop becomes GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CollectionWishesTask extends HttpRequestTask {

    private Model model;
    private Integer page;
    private String keyword;
    private Long ownerId;
    private Long collectionId;

    public CollectionWishesTask(Model model, Integer page, String keyword, Long ownerId, Long collectionId) {
        super();
        this.model = model;
        this.page = page;
        this.keyword = keyword;
        this.ownerId = ownerId;
        this.collectionId = collectionId;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        JSONObject jsonResult = (JSONObject)result;
        // A null result is what HttpRequestTask returns for a bad URL, an I/O error, an empty
        // stream, or a failed status whose body is not a JSON object.
        if (jsonResult == null) {
            Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
            return;
        }
        try {
            boolean validVersion = Model.checkVersion(model, jsonResult);
            // When checkVersion rejects the response, nothing is dispatched here.
            if (!validVersion) return;
            String status = jsonResult.getString("response");
            // Only the exact status "error" takes the error path; any other value is read as
            // success and must carry return.wishes.
            if (status.equals("error")) {
                JSONArray errorsJson = jsonResult.getJSONArray("error_message");

                Model.handleErrorsJson(model, errorsJson);
            } else {
                JSONArray wishesJson = jsonResult.getJSONObject("return").getJSONArray("wishes");
                ArrayList<Wish> wishes = new ArrayList<Wish>();
                for (int i = 0; i < wishesJson.length(); i++) {
                    // Each wish is parsed in its own try, so a malformed entry is logged and
                    // skipped instead of losing the whole page; wishes that are not visible are
                    // dropped.
                    try {
                        Wish w = Wish.fromJsonFull(wishesJson.getJSONObject(i));
                        if (w.isVisible()) {
                            wishes.add(w);
                        }
                    } catch (JSONException ex) {
                        ErrorLogger.log(ex);
                        ex.printStackTrace();
                    }
                }

                // Payload order: page, keyword, owner id, collection id, visible wishes, has-more
                // flag, last wish id.
                Model.dispatchEvent(model, ServiceAction.GetWishesByCollection, new Object[]{page, keyword, ownerId, collectionId, wishes, Boolean.valueOf(Model.hasMore(model, jsonResult)), Long.valueOf(Model.getLastWishId(model, jsonResult))});
            }
        } catch (JSONException ex) {
            // A missing response, return or wishes key ends here.
            ErrorLogger.log(ex);
            ex.printStackTrace();
            Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
        }
    }
}
