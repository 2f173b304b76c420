/*
 * Turns the reply to an e-mail invite into an InviteEmailUser event whose payload is {success,
 * user}. An error status, a parse failure and a null result all send {false, null}. Any other
 * status sends {true, user}, where user is taken from "return.user" when that value is present and
 * not null. Each path sends one event, except when Model.checkVersion returns false, which sends
 * nothing.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InviteEmailUserCallback extends HttpRequestTask {
    private ModelHandler owner;

    InviteEmailUserCallback(ModelHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        if (response != null) {
            try {
                if (Model.checkVersion(owner.model, response)) {
                    String status = response.getString("response");
                    if (status.equals("error")) {
                        JSONArray causes = response.getJSONArray("error_message");
                        Model.handleErrorsJson(owner.model, causes);
                        Model.dispatchEvent(owner.model, ServiceAction.InviteEmailUser, new Object[]{false, null});
                    } else {
                        User user = null;
                        // The inner try keeps a missing "return" or a malformed user from turning
                        // success into failure. It still reports true, but with a null user.
                        try {
                            JSONObject retObject = response.getJSONObject("return");
                            if (retObject.has("user") && !retObject.isNull("user")) {
                                user = User.fromJson(retObject.getJSONObject("user"));
                            }
                        } catch (JSONException e) {
                            ErrorLogger.log(e);
                        }
                        Model.dispatchEvent(owner.model, ServiceAction.InviteEmailUser, new Object[]{true, user});
                    }
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
                Model.dispatchEvent(owner.model, ServiceAction.InviteEmailUser, new Object[]{false, null});
                e.printStackTrace();
            }
        } else {
            Model.dispatchEvent(owner.model, ServiceAction.InviteEmailUser, new Object[]{false, null});
        }
    }
}
