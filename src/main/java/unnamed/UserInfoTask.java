/*
 * Interprets the answer to a user-info request. On "ok" it parses the user and dispatches
 * GetUserInfo with that user and the constructor's userId. When Model.getUserId equals
 * requestedUserId, it also stores the user's creation date and full name in the app's private
 * preferences. Other statuses go to Model.handleErrorsJson, and null results or JSON errors become
 * GotUndefinedError.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoTask extends HttpRequestTask {

    private Model model;
    private Long userId;
    private String requestedUserId;

    public UserInfoTask(Model model, Long userId, String requestedUserId) {
        super();
        this.model = model;
        this.userId = userId;
        this.requestedUserId = requestedUserId;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        JSONObject jsonResult = (JSONObject)result;
        if (jsonResult == null) {
            Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
            return;
        }
        try {
            boolean validVersion = Model.checkVersion(model, jsonResult);
            // When checkVersion rejects the response, nothing is dispatched here.
            if (!validVersion) return;
            String status = jsonResult.getString("response");
            // Any status other than "ok" counts as an error and must carry an error_message array.
            if (status.equals("ok")) {
                User user = User.fromJson(jsonResult.getJSONObject("return").getJSONObject("user"));
                Model.dispatchEvent(model, ServiceAction.GetUserInfo, new Object[]{user, userId});
                // This check runs only after GetUserInfo has been dispatched, and compares Model's
                // user id with the requested id string.
                if (Model.getUserId(model) != null && Model.getUserId(model).equals(requestedUserId)) {
                    String created = jsonResult.getJSONObject("return").getJSONObject("user").getString("date_create");
                    SharedPreferences prefs = model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE);
                    // commit writes synchronously on the UI thread, since onPostExecute runs
                    // there.
                    prefs.edit().putString("datecreated", created).putString("user_name", user.fullName).commit();
                }
            } else {
                JSONArray errorsJson = jsonResult.getJSONArray("error_message");
                Model.handleErrorsJson(model, errorsJson);
            }
        } catch (JSONException ex) {
            ErrorLogger.log(ex);
            Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
            ex.printStackTrace();
        }
    }
}
