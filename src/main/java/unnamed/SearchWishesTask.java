/*
 * Parses return.list.wishes, keeps the visible wishes and dispatches them as GetSearchWishes with
 * a page number one lower than requested. Non-ok responses go to Model.handleErrorsJson. A null
 * result or any JSONException, including one from a single bad wish, yields GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchWishesTask extends HttpRequestTask {
    private Model model;
    private Integer page;

    public SearchWishesTask(Model model, Integer page) {
        super();
        this.model = model;
        this.page = page;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        JSONObject data1 = (JSONObject) result;
        if (data1 != null) {
            try {
                if (Model.checkVersion(model, data1)) {
                    if (data1.getString("response").equals("ok")) {
                        // The wishes array is nested one level deeper here than in the other wish
                        // list tasks, under return.list.
                        JSONArray list_json = data1.getJSONObject("return")
                                .getJSONObject("list").getJSONArray("wishes");
                        ArrayList<Wish> list = new ArrayList<Wish>();
                        // There is no per-item try, so a single malformed wish discards the whole
                        // page.
                        for (int i = 0; i < list_json.length(); i++) {
                            Wish wish = Wish.fromJsonFull(list_json
                                    .getJSONObject(i));
                            if (wish.isVisible())
                                list.add(wish);
                        }
                        // page is unboxed and shifted, so page 2 is reported as 1; a null page
                        // would throw.
                        Model.dispatchEvent(model, ServiceAction.GetSearchWishes,
                                new Object[]{page - 1, list});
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
