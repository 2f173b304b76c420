/*
 * Flattens a notifications response, grouped as return.notification[].notifications[], into one
 * list of Notification2 and dispatches it as GetNotificationsList with the page and a more-flag.
 * Errors follow the shared pattern: "error" responses go to Model.handleErrorsJson, and a null
 * result or a response-level JSONException goes to GotUndefinedError. A failed version check
 * dispatches nothing.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationsTask extends HttpRequestTask {
    private Model model;
    /**
     * A primitive int, autoboxed when placed in the event payload.
     */
    private int page;

    public NotificationsTask(Model model, int page) {
        super();
        this.model = model;
        this.page = page;
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject data1 = (JSONObject) result;
        if (data1 != null) {
            try {
                if (Model.checkVersion(model, data1)) {
                    if (data1.getString("response").equals("error")) {
                        JSONArray jsonErrors = data1
                                .getJSONArray("error_message");
                        Model.handleErrorsJson(model, jsonErrors);
                    } else {
                        JSONArray list_json = data1.getJSONObject("return")
                                .getJSONArray("notification");
                        ArrayList<Notification2> list = new ArrayList<Notification2>();

                        // The outer loop walks the groups; group boundaries are not kept in the
                        // resulting flat list.
                        for (int i = 0; i < list_json.length(); i++) {
                            // The try wraps a whole group. If the second of three notifications
                            // fails, the first stays in the list, the third is lost, and the next
                            // group is still read.
                            try {
                                JSONObject dateNot = list_json
                                        .getJSONObject(i);
                                JSONArray nots = dateNot
                                        .getJSONArray("notifications");
                                for (int j = 0; j < nots.length(); j++) {
                                    Notification2 notification = Notification2
                                            .fromJson(nots.getJSONObject(j));
                                    list.add(notification);
                                }

                            } catch (JSONException e) {
                                ErrorLogger.logException(e);
                                e.printStackTrace();
                            }
                        }

                        // The payload is {page, list, hasMore}; unlike the wish tasks, there is no
                        // last id.
                        Model.dispatchEvent(model, ServiceAction.GetNotificationsList,
                                new Object[]{page, list, Model.hasMore(model, data1)});
                    }
                }
            } catch (JSONException e) {
                ErrorLogger.logException(e);
                e.printStackTrace();
                Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
            }
        } else {
            Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
        }
    }
}
