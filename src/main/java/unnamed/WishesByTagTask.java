/*
 * Parses return.wishes for a tag listing into visible wishes and dispatches them as GetWishesByTag
 * with the page, the tag and paging data. The flow matches the other wish list tasks.
 * Model.checkVersion gates the response and "error" goes to Model.handleErrorsJson. Bad single
 * wishes are skipped, and response-level failures become GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WishesByTagTask extends HttpRequestTask {
    private Model model;
    private Integer page;
    /**
     * Read only when building the event payload, so listeners can match results to the tag.
     */
    private String tag;

    public WishesByTagTask(Model model, Integer page, String tag) {
        super();
        this.model = model;
        this.page = page;
        this.tag = tag;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        JSONObject data1 = (JSONObject) result;
        if (data1 != null) {
            try {
                if (Model.checkVersion(model, data1)) {
                    // Anything but "error" is parsed as success.
                    if (data1.getString("response").equals("error")) {
                        JSONArray jsonErrors = data1
                                .getJSONArray("error_message");
                        Model.handleErrorsJson(model, jsonErrors);
                    } else {
                        JSONArray list_json = data1.getJSONObject("return")
                                .getJSONArray("wishes");
                        ArrayList<Wish> list = new ArrayList<Wish>();

                        for (int i = 0; i < list_json.length(); i++) {
                            // A malformed wish is logged and skipped; the rest of the page is
                            // kept.
                            try {
                                Wish wish = Wish
                                        .fromJsonFull(list_json.getJSONObject(i));
                                if (wish.isVisible())
                                    list.add(wish);
                            } catch (JSONException e) {
                                ErrorLogger.logException(e);
                                e.printStackTrace();
                            }
                        }

                        // The payload is {page, tag, list, hasMore, lastWishId}. tag sits at index
                        // 1, which shifts list to index 2 compared with the other wish list
                        // events.
                        Model.dispatchEvent(
                                model,
                                ServiceAction.GetWishesByTag,
                                new Object[]{page, tag, list, Model.hasMore(model, data1),
                                        Model.getLastWishId(model, data1)});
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
