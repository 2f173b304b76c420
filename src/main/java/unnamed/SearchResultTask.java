/*
 * Builds a SearchResults from one response holding wishes, users and tag suggestions, and
 * dispatches it as GetSearchResult. All three sections are required and are parsed in order
 * without per-item guards, so any missing key or malformed entry aborts the whole result and
 * yields GotUndefinedError. Only response "ok" is parsed; other values go to
 * Model.handleErrorsJson.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchResultTask extends HttpRequestTask {
    private Model model;

    public SearchResultTask(Model model) {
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
                    if (data1.getString("response").equals("ok")) {
                        JSONObject json = data1.getJSONObject("return");
                        SearchResults res = new SearchResults();

                        // Wishes
                        JSONObject data = json.getJSONObject("wishes");
                        // totalCount is the server's count, which can exceed the number of wishes
                        // in this response.
                        res.totalCount = data.getInt("count");
                        res.wishes = new ArrayList<Wish>();
                        JSONArray list_json = data.getJSONObject("list")
                                .getJSONArray("wishes");
                        // Every parsed wish is kept; there is no isVisible filter here.
                        for (int i = 0; i < list_json.length(); i++) {
                            Wish wish = Wish.fromJsonFull(list_json
                                    .getJSONObject(i));
                            res.wishes.add(wish);
                        }

                        // Users
                        data = json.getJSONObject("users");
                        res.page = data.getInt("count");
                        res.users = new ArrayList<User>();
                        list_json = data.getJSONArray("users");
                        // Users sit directly under users.users, one level shallower than the
                        // wishes list.
                        for (int i = 0; i < list_json.length(); i++) {
                            User user = User.fromJson(list_json
                                    .getJSONObject(i));
                            res.users.add(user);
                        }

                        // Suggestions
                        data = json.getJSONObject("tags");
                        res.suggestions = new ArrayList<String>();
                        list_json = data.getJSONArray("tags");
                        // Only each tag's name is kept: {"name":"bike"} adds "bike" to
                        // suggestions.
                        for (int i = 0; i < list_json.length(); i++) {
                            JSONObject tagJson = list_json.getJSONObject(i);
                            res.suggestions.add(tagJson.getString("name"));
                        }

                        // Dispatched only after all three sections parse, so listeners never see a
                        // partial result.
                        Model.dispatchEvent(model,
                                ServiceAction.GetSearchResult, res);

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
