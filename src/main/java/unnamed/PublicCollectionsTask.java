/*
 * Parses return.collections into WishCollection objects and dispatches the list as
 * GetPublicCollections. The success branch requires response "ok"; any other value is passed to
 * Model.handleErrorsJson. A null result or a response-level JSONException becomes
 * GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PublicCollectionsTask extends HttpRequestTask {
    private Model model;

    public PublicCollectionsTask(Model model) {
        super();
        this.model = model;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        JSONObject data1 = (JSONObject) result;
        if (data1 != null) {
            try {
                if (Model.checkVersion(model, data1)) {
                    // This is a strict check: a response such as "warning" goes to the error
                    // branch, unlike the wish list tasks, which only test for "error".
                    if (data1.getString("response").equals("ok")) {
                        JSONArray list_json = data1.getJSONObject("return")
                                .getJSONArray("collections");
                        ArrayList<WishCollection> list = new ArrayList<WishCollection>();

                        for (int i = 0; i < list_json.length(); i++) {
                            // Malformed collections are logged and skipped; no visibility filter
                            // is applied.
                            try {
                                WishCollection collection = WishCollection
                                        .fromJson(list_json.getJSONObject(i));
                                list.add(collection);
                            } catch (JSONException e) {
                                ErrorLogger.logException(e);
                                e.printStackTrace();
                            }

                        }

                        // The list itself is the payload, not an Object array, and no page data is
                        // sent.
                        Model.dispatchEvent(model,
                                ServiceAction.GetPublicCollections, list);
                    } else {
                        JSONArray jsonErrors = data1
                                .getJSONArray("error_message");
                        Model.handleErrorsJson(model, jsonErrors);
                    }
                }
            } catch (JSONException e) {
                ErrorLogger.logException(e);
                Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
                e.printStackTrace();
            }
        } else {
            Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
        }
    }
}
