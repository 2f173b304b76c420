/*
 * Reports the outcome of a registration request. Response "ok" dispatches RegisterUser with no
 * payload, and any other response hands error_message to Model.handleErrorsJson. A null result or
 * a JSONException dispatches GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterUserTask extends HttpRequestTask {
    private Model model;

    public RegisterUserTask(Model model) {
        super();
        this.model = model;
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject data1 = (JSONObject) result;
        if (data1 != null) {
            try {
                if (Model.checkVersion(model, data1)) {
                    if (data1.getString("response").equals("ok")) {
                        // Nothing from return is read; listeners learn only that the request
                        // succeeded.
                        Model.dispatchEvent(model, ServiceAction.RegisterUser, null);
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
