/*
 * Reads a one-time token from a response and dispatches it as GetOnetimeToken. Only response "ok"
 * succeeds; any other value is handled as an error list. A null result or a JSONException becomes
 * GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OnetimeTokenTask extends HttpRequestTask {

    private Model model;

    public OnetimeTokenTask(Model model) {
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
                    // A missing return.token_id throws here and is reported as GotUndefinedError,
                    // not as a token event.
                    if (data1.getString("response").equals("ok")) {
                        Model.dispatchEvent(model, ServiceAction.GetOnetimeToken, data1
                                .getJSONObject("return").getString("token_id"));
                    } else {
                        // If a non-ok response lacks error_message, this throws and falls through
                        // to GotUndefinedError.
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
