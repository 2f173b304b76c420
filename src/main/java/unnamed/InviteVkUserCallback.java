/*
 * Reports the outcome of a VK invite as an InviteVkUser event: {true, null} when the reply has no
 * "error" key, and {false, 0} when it has one or the result is null. It checks for an "error" key
 * rather than a "response" status.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

final class InviteVkUserCallback extends HttpRequestTask {
    private ModelHandler owner;

    InviteVkUserCallback(ModelHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        if (response != null) {
            try {
                if (!Model.checkVersion(owner.model, response)) {
                    return;
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
                e.printStackTrace();
            }
            if (response.has("error")) {
                Model.dispatchEvent(owner.model, ServiceAction.InviteVkUser, new Object[]{false, 0});
            } else {
                Model.dispatchEvent(owner.model, ServiceAction.InviteVkUser, new Object[]{true, null});
            }
        } else {
            Model.dispatchEvent(owner.model, ServiceAction.InviteVkUser, new Object[]{false, 0});
        }
    }
}
