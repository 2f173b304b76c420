/*
 * Handles the server reply to an unfollow request for one user, mirroring the follow callback but
 * dispatching UnfollowUser. A "response" other than "error" applies the user's pending follow
 * type, sends a list update, then sends {userId, true}. An error status, a JSON failure or a null
 * result clears the pending type and sends {userId, false}; the last two also send
 * GotUndefinedErrorOnAction. Nothing happens when Model.checkVersion returns false.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Обработчик ответа на запрос отписки от пользователя
 */
final class UnfollowUserCallback extends HttpRequestTask {
    private ModelHandler owner;
    private long userId;

    UnfollowUserCallback(ModelHandler owner, long userId) {
        super();
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);

        JSONObject response = (JSONObject) result;
            if (response != null) {
                try {
                    if (Model.checkVersion(owner.model, response)) {
                        String status = response.getString("response");
                        // On a server-reported error, the causes go to Model.handleErrorsJson
                        // first, and the generic action error is not sent.
                        if (status.equals("error")) {
                            JSONArray causes = response.getJSONArray("error_message");
                            Model.handleErrorsJson(owner.model, causes);
                            // Clearing the pending type restores the confirmed follow type
                            // returned by getFollowType.
                            User.fromId(userId).setPendingFollowType(null);
                            Model.dispatchEvent(owner.model, ServiceAction.UnfollowUser, new Object[]{userId, false});
                        } else {
                            User.fromId(userId).applyPendingFollowType();
                            Model.dispatchEvent(owner.model, ServiceAction.UserUsersListUpdated, null);
                            Model.dispatchEvent(owner.model, ServiceAction.UnfollowUser, new Object[]{userId, true});
                        }
                    }
                } catch (JSONException e) {
                    // Reached when "response" or "error_message" is missing or has the wrong type.
                    ErrorLogger.log(e);
                    User.fromId(userId).setPendingFollowType(null);
                    Model.dispatchEvent(owner.model, ServiceAction.UnfollowUser, new Object[]{userId, false});
                    Model.dispatchEvent(owner.model, ServiceAction.GotUndefinedErrorOnAction, null);
                    e.printStackTrace();
                }
            } else {
                // A null result is treated like a parse failure.
                User.fromId(userId).setPendingFollowType(null);
                Model.dispatchEvent(owner.model, ServiceAction.UnfollowUser, new Object[]{userId, false});
                Model.dispatchEvent(owner.model, ServiceAction.GotUndefinedErrorOnAction, null);
            }
    }
}
