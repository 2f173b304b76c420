/*
 * Builds the full detail of one wish from return.wish and adds optional sections from the same
 * return object: tags, likes, wants, have, backers, comments and warrantor. Each present section
 * replaces the matching list on the Wish with a freshly parsed one; absent sections leave whatever
 * Wish.fromJsonFull set. After parsing, WishUpdated is dispatched with the wish id. Non-ok
 * responses go to Model.handleErrorsJson, and a null result or any JSONException yields
 * GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WishDetailTask extends HttpRequestTask {
    private Model model;

    public WishDetailTask(Model model) {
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
                        // The wish is parsed before the sections so they can be attached to it; a
                        // missing return.wish aborts everything.
                        Wish wish = Wish.fromJsonFull(data1.getJSONObject(
                                "return").getJSONObject("wish"));
                        JSONObject json = data1.getJSONObject("return");
                        // has() only checks that the key exists; a tags value that is present but
                        // not an array throws and ends in GotUndefinedError.
                        if (json.has("tags")) {
                            wish.tags = new ArrayList<String>();
                            JSONArray tagsJson = json.getJSONArray("tags");
                            for (int i = 0; i < tagsJson.length(); i++) {
                                wish.tags.add(tagsJson.getString(i));
                            }
                        }
                        // Each user section is an object {more, users}:
                        // {"more":true,"users":[a,b]} gives two likers and sets hasMoreLikers to
                        // true. A missing more flag throws.
                        if (json.has("likes")) {
                            wish.likers = new ArrayList<User>();
                            wish.hasMoreLikers = json.getJSONObject("likes")
                                    .getBoolean("more");
                            JSONArray arr = json.getJSONObject("likes")
                                    .getJSONArray("users");
                            for (int i = 0; i < arr.length(); i++) {
                                wish.likers.add(User.fromJson(arr
                                        .getJSONObject(i)));
                            }
                        }
                        // Same shape as likes, stored in wanters and hasMoreWanters.
                        if (json.has("wants")) {
                            wish.wanters = new ArrayList<User>();
                            wish.hasMoreWanters = json.getJSONObject("wants")
                                    .getBoolean("more");
                            JSONArray arr = json.getJSONObject("wants")
                                    .getJSONArray("users");
                            for (int i = 0; i < arr.length(); i++) {
                                wish.wanters.add(User.fromJson(arr
                                        .getJSONObject(i)));
                            }
                        }

                        // The key is "have", but it fills havers and hasMoreHavers.
                        if (json.has("have")) {
                            wish.havers = new ArrayList<User>();
                            wish.hasMoreHavers = json.getJSONObject("have")
                                    .getBoolean("more");
                            JSONArray arr = json.getJSONObject("have")
                                    .getJSONArray("users");
                            for (int i = 0; i < arr.length(); i++) {
                                wish.havers.add(User.fromJson(arr
                                        .getJSONObject(i)));
                            }
                        }

                        // Same {more, users} shape, filling backers and hasMoreBackers.
                        if (json.has("backers")) {
                            wish.backers = new ArrayList<User>();
                            wish.hasMoreBackers = json.getJSONObject("backers")
                                    .getBoolean("more");
                            JSONArray arr = json.getJSONObject("backers")
                                    .getJSONArray("users");
                            for (int i = 0; i < arr.length(); i++) {
                                wish.backers.add(User.fromJson(arr
                                        .getJSONObject(i)));
                            }
                        }

                        // Comments come as a plain array with no more flag.
                        if (json.has("comments")) {
                            wish.comments = new ArrayList<Comment>();
                            JSONArray arr = json.getJSONArray("comments");
                            for (int i = 0; i < arr.length(); i++) {
                                wish.comments.add(Comment.fromJson(arr
                                        .getJSONObject(i)));
                            }
                        }
                        // Both tests are needed because a key holding JSON null would make
                        // getJSONObject throw; in that case defaultUser is left as fromJsonFull
                        // set it.
                        if (json.has("warrantor")
                                && !json.isNull("warrantor")) {
                            wish.defaultUser = User.fromJson(json
                                    .getJSONObject("warrantor"));
                        }

                        // Only the id is sent; the parsed Wish itself is not part of the payload.
                        Model.dispatchEvent(model, ServiceAction.WishUpdated,
                                Long.valueOf(wish.wishId));
                    } else {
                        JSONArray jsonErrors = data1
                                .getJSONArray("error_message");
                        Model.handleErrorsJson(model, jsonErrors);
                    }
                }
            } catch (JSONException e) {
                // A failure in any optional section also lands here, so one bad comment loses the
                // whole update event.
                ErrorLogger.logException(e);
                Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
                e.printStackTrace();
            }
        } else {
            Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
        }
    }
}
