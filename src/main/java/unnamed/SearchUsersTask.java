/*
 * Parses return.users into User objects and dispatches them as GetSearchUsers with a page number
 * one lower than requested. Only "ok" responses are parsed; others go to Model.handleErrorsJson.
 * There is no per-item try, so one bad user aborts the page and yields GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchUsersTask extends HttpRequestTask {
    private Model model;
    /**
     * Stored as passed in; it must be non-null because it is unboxed for the event.
     */
    private Integer page;

    public SearchUsersTask(Model model, Integer page) {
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
                        JSONArray list_json = data1.getJSONObject("return")
                                .getJSONArray("users");
                        ArrayList<User> list = new ArrayList<User>();
                        for (int i = 0; i < list_json.length(); i++) {
                            User user = User.fromJson(list_json.getJSONObject(i));
                            list.add(user);
                        }
                        // The payload is {page - 1, list}: a request for page 1 is reported as
                        // page 0.
                        Model.dispatchEvent(model,
                                ServiceAction.GetSearchUsers,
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
