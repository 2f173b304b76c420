/*
 * Parses the social-network contacts that can be invited and sends them as one GetInviteUsersList
 * event with the payload {hasFb, hasVk, true, fbFriends, vkFriends}. The flags in "return.social"
 * decide whether "return.contacts.fb" and "return.contacts.vk" are read. A network whose flag is
 * false yields an empty list, not null. An "error" status only goes to Model.handleErrorsJson and
 * sends no list event. Any parse failure, or a null result, sends GotUndefinedError instead.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InviteUsersListCallback extends HttpRequestTask {
    private ModelHandler owner;

    InviteUsersListCallback(ModelHandler owner) {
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
                    } else {
                        JSONObject ret = response.getJSONObject("return");
                        JSONObject availSocials = ret.getJSONObject("social");
                        // Both lists are created up front, so both payload slots are non-null
                        // lists even when a network is unavailable.
                        ArrayList<ExternalUser> friends = new ArrayList<>();
                        ArrayList<ExternalUser> vkFriends = new ArrayList<>();
                        boolean hasFb = availSocials.getBoolean("fb");
                        boolean hasVk = availSocials.getBoolean("vk");
                        if (hasFb) {
                            // If the flag is true but "contacts" or its "fb" array is missing, the
                            // call throws, and the whole reply goes to the catch, so the vk list
                            // is lost as well.
                            JSONArray fbFriends = ret.getJSONObject("contacts").getJSONArray("fb");
                            for (int i = 0; i < fbFriends.length(); ++i) {
                                JSONObject user = fbFriends.getJSONObject(i);
                                friends.add(ExternalUser.fromJson(user));
                            }
                        }
                        if (hasVk) {
                            JSONArray vkjson = ret.getJSONObject("contacts").getJSONArray("vk");
                            for (int i = 0; i < vkjson.length(); ++i) {
                                JSONObject user = vkjson.getJSONObject(i);
                                vkFriends.add(ExternalUser.fromJson(user));
                            }
                        }
                        // The third element is true whenever this dispatch is reached, because
                        // failures take the other branches.
                        Model.dispatchEvent(owner.model, ServiceAction.GetInviteUsersList,
                                new Object[]{hasFb, hasVk, true, friends, vkFriends});
                    }
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
                Model.dispatchEvent(owner.model, ServiceAction.GotUndefinedError, null);
                e.printStackTrace();
            }
        } else {
            Model.dispatchEvent(owner.model, ServiceAction.GotUndefinedError, null);
        }
    }
}
