/*
 * Routes each message sent to the model's handler to the matching Model operation. msg.what is
 * read as the ordinal of a ServiceAction, and a switch calls the Model method for that action,
 * passing the Message when the operation needs its contents. Follow, unfollow and the VK and email
 * invite actions build their requests right here. Each assembles parameters, appends session
 * parameters for the app's own server, and starts a callback task on Model's worker executor that
 * later receives the reply. Messages are handled one after another on the looper thread the
 * handler was created on.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public final class ModelHandler extends Handler 
{
	/**
	 * The model is both the target of every dispatched operation and the Context used for
	 * preferences, string resources and toasts.
	 */
	final Model model;
	
	/**
	 * Restricted constructor
	 * @param model
	 */
	private ModelHandler(
		final Model model) 
	{
		super();
		this.model = model;
	}
	
	// Accessor constructor; the byte argument is ignored
	public ModelHandler(
		final Model model,
		final byte marker)
	{
		this(model);
	}
	
	@Override
	public final void handleMessage(Message msg) 
	{
		// msg.what must be a valid ServiceAction ordinal; a value outside 0 to values().length - 1
		// throws ArrayIndexOutOfBoundsException before anything is logged.
		final ServiceAction action = ServiceAction.values()[msg.what];
		
		// Record the action being handled
		ErrorLogger.log("Model_" + action);		
		
		switch (action) 
		{
		// Most cases only forward, and the Model method reads whatever it needs from msg.
		// GetFavorites, GetOnetimeToken, GetPublicCollections, CommonCollectionTypes,
		// GetNotificationsCount, GetSettings and Logout pass only the model and drop the message.
		case RemoveWish:
			Model.removeWish(this.model, msg);
			break;
			
		case RegisterClient:
			Model.registerClient(this.model, msg);
			break;
			
		case UnregisterClient:
			Model.unregisterClient(this.model, msg);
			break;
			
		case DownloadFile:
			Model.subscribe(this.model, msg);
			break;
			
		case GetFriendsWishes:
			Model.loadFriendsPage(this.model, msg);
			break;

		case GetPopularWishes:
			Model.loadPopularPage(this.model, msg);
			break;
			
		case GetFreshWishes:
			Model.loadFreshWishes(this.model, msg);
			break;
			
		case GetFavorites:
			Model.loadFavorites(this.model);
			break;

		case LoginFacebook:
			Model.facebookAuth(this.model, msg);
			break;
			
		case LoginVK:
			Model.vkAuth(this.model, msg);
			break;
			
		case RestorePassword:
			Model.restorePassword(this.model, msg);
			break;
			
		case LoginEmail:
			Model.emailAuth(this.model, msg);
			break;
			
		case RegisterUser:
			Model.registerAccount(this.model, msg);
			break;
			
		case GetOnetimeToken:
			Model.getOnetimeToken(this.model);
			break;
			
		case LoadWishDetails:
			Model.loadWishDetail(this.model, msg);
			break;
			
		// LoadWishOffers is routed to Model.ignoreMessage rather than to a loader.
		case LoadWishOffers:
			Model.ignoreMessage(this.model, msg);
			break;
						
		case LoadOfferItems:
			Model.loadOffers(this.model, msg);
			break;		
			
		case GetPublicCollections:
			Model.loadPublicCollections(this.model);
			break;
		
		case GetSearchResult:
			Model.loadSearchResult(this.model, msg);
			break;
			
		case GetSearchWishes:
			Model.loadSearchWishesPage(this.model, msg);
			break;
			
		case GetSearchUsers:
			Model.loadSearchUsersPage(this.model, msg);
			break;

		case GetWishesByTag:
			Model.loadTagWishes(this.model, msg);
			break;
			
		case GetWishesByCollection:
			Model.loadCollectionWishes(this.model, msg);
			break;
			
		case GetUserInfo:
			Model.loadUser(this.model, msg);
			break;
			
		case UpdateUserInfo:
			Model.loadUserProfile(this.model, msg);
			break;
			
		case GetUserBirthdays:
			Model.loadBirthdayFriends(this.model, msg);
			break;
			
		case GetWantWishes:
			Model.loadWantWishes(this.model, msg);
			break;
		
		case GetNotInCollectionWishes:
			Model.loadNotInCollectionWishes(this.model, msg);
			break;
			
		case GetSuggestedWishes:
			Model.loadSuggestedWishes(this.model, msg);
			break;
			
		case GetHaveWishes:
			Model.loadHaveWishes(this.model, msg);
			break;
			
		case GetLikeUsers:
			Model.loadWishLikeUsers(this.model, msg);
			break;
			
		case GetCommentLikeUsers:
			Model.loadCommentLikeUsers(this.model, msg);
			break;
			
		case GetWantUsers:
			Model.loadWishWantUsers(this.model, msg);
			break;

		case GetHaveUsers:
			Model.loadWishHaveUsers(this.model, msg);
			break;

		case GetBackUsers:
			Model.loadWishBackUsers(this.model, msg);
			break;

		case GetFriendUsers:
			Model.loadUserFriends(this.model, msg);
			break;
			
		case GetCollections:
			Model.loadUserCollections(this.model, msg);
			break;
		
		case GetCollectionTypes:
			Model.loadCollectionTypes(this.model, msg);
			break;
			
		case CommonCollectionTypes:
			Model.loadCommonCollectionTypes(this.model);
			break;
			
		case CreateCollection:
			Model.saveCollection(this.model, msg);
			break;
			
		case GetFollowUsers:
			Model.loadSubscribers(this.model, msg);
			break;
			
		case GetNotificationsCount:
			Model.refresh(this.model);
			break;
			
		case GetNotificationsList:
			Model.loadNotifications(this.model, msg);
			break;
			
		case MarkNotificationRead:
			Model.markNotificationRead(this.model, msg);
			break;
			
		case SendRegistrationId:
			Model.registerGcm(this.model, msg);
			break;
			
		case AddWarrant:
			Model.addWarrant(this.model, msg);
			break;
			
		case RemoveWarrant:
			Model.removeWarrant(this.model, msg);	
			break;
			
		case ToggleWishLike:
			Model.toggleWishLike(this.model, msg);
			break;
			
		// ToggleCommentLike is the one case that calls an instance method on the model instead of
		// a static Model helper.
		case ToggleCommentLike:
			this.model.toggleCommentLike(msg);
			break;

		case ToggleWishHave:
			Model.toggleWishHave(this.model, msg);
			break;
			
		case ToggleWishWant:
			Model.toggleWishWant(this.model, msg);
			break;
	
		case ParseUrl:
			Model.parseUrl(this.model, msg);
			break;
			
		case CreateWish:
			Model.saveWish(this.model, msg);
			break;
			
		case GetSettings:
			Model.fetchSettings(this.model);
			break;
					
		case SaveSettings:
			Model.saveSettings(this.model, msg);
			break;

		case SaveEmail:
			Model.saveEmail(this.model, msg);
			break;
			
		// msg.obj must be a User; another type throws ClassCastException, and a null obj throws
		// NullPointerException when its id is read.
		case FollowUser: {	
			
			/*
			user_id
			*/
			
			final User user = (User)msg.obj;
			final long userId = user.id;			
						
			final ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// Concatenating with "" turns the long into decimal text, so user 42 gives the body
			// user_id=42 followed by the session parameters.
			parameters.add(new BasicNameValuePair("user_id", "" + userId));
			
			Model.addSessionParams(this.model, parameters);
			
			// URLEncodedUtils.format percent-encodes names and values as UTF-8 and joins the pairs
			// with '&', which matches the declared application/x-www-form-urlencoded content type.
			final String encodedParameters = URLEncodedUtils.format(parameters, HTTP.UTF_8);			
			
			// The callback is given the user id alongside this handler; the request runs on
			// Model's worker executor, not on this thread.
			final FollowUserCallback callback = new FollowUserCallback(this, userId);
			
			callback.executeOnExecutor(
				Model.getWorkerExecutor(this.model),
				"https://app.example/json/user/follow",
				"POST",				
				"application/x-www-form-urlencoded",
				encodedParameters); 	
			
			break;
		}
			
		// Same request shape as FollowUser, sent to the unfollow endpoint and answered through
		// UnfollowUserCallback.
		case UnfollowUser: {
			
			/*
			user_id
			*/
			
			final User user = (User)msg.obj;
			final long userId = user.id;			
						
			final ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("user_id", "" + userId));
			
			Model.addSessionParams(this.model, parameters);
			
			final String encodedParameters = URLEncodedUtils.format(parameters, HTTP.UTF_8);			
			
			final UnfollowUserCallback callback = new UnfollowUserCallback(this, userId);
			
			callback.executeOnExecutor(
				Model.getWorkerExecutor(this.model),
				"https://app.example/json/user/unfollow",
				"POST",				
				"application/x-www-form-urlencoded",
				encodedParameters);
			
			break;				
		}
			
		case Logout:
			Model.logout(this.model);
			break;
			
		case SendComment:
			Model.addComment(this.model, msg);
			break;
			
		case GetInviteUsersList: {
						
			final ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			
			// The body holds only what addSessionParams adds and may be empty.
			Model.addSessionParams(this.model, parameters);
			
			final String encodedParameters = URLEncodedUtils.format(parameters, HTTP.UTF_8);			
			
			final InviteUsersListCallback callback = new InviteUsersListCallback(this);			
			
			callback.executeOnExecutor(
				Model.getWorkerExecutor(this.model),
				"https://app.example/json/user/invite",
				"POST",				
				"application/x-www-form-urlencoded",
				encodedParameters); 	
			
			break;
		}
			
		case InviteFbUser:
			// Nothing to do for this action
			break;
		
		case InviteVkUser: {

			/*
access_token
			*/
			
			final SharedPreferences commonProperties = this.model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE);

			// Without a stored VK token no request is sent, and the InviteVkUser event fires at
			// once with the payload {false, 0}.
			final boolean hasVkToken = commonProperties.contains("VKINTOKEN"); 
			
			if (!hasVkToken)
			{
				Model.dispatchEvent(this.model, ServiceAction.InviteVkUser, new Object[]{false, 0});
			}
			else
			{
				// msg.obj must be a Long here, the VK user id to invite.
				final Long userId = (Long)msg.obj;						
				
				final ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters.add(new BasicNameValuePair("access_token", "" + commonProperties.getString("VKINTOKEN", null)));
				parameters.add(new BasicNameValuePair("user_ids", "" + userId));
				parameters.add(new BasicNameValuePair("message", "" + this.model.getString(R.string.join_message)));
				// guid gets a fresh random int for each invite from the model's Random.
				parameters.add(new BasicNameValuePair("guid", "" + Model.getRandom(this.model).nextInt()));
			
				// The parameters go into the query string of a VK API messages.send call rather
				// than into a form body. No session parameters are added, and the task is started
				// with only the URL, unlike the POST requests above.
				final String url = "https://api.vk.com/method/messages.send?" + URLEncodedUtils.format(parameters, HTTP.UTF_8);
				
				final InviteVkUserCallback callback = new InviteVkUserCallback(this);			
				
				callback.executeOnExecutor(
					Model.getWorkerExecutor(this.model),
					url);
			}
			
			break;
		}
		
		case InviteEmailUser: {
			
			/*
email 
			*/
						
			final ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// msg.obj must be the email String; it is encoded together with the session parameters
			// into the POST body.
			parameters.add(new BasicNameValuePair("email", (String)msg.obj));
			
			Model.addSessionParams(this.model, parameters);
			
			final String encodedParameters = URLEncodedUtils.format(parameters, HTTP.UTF_8);			
			
			final InviteEmailUserCallback callback = new InviteEmailUserCallback(this);			
			
			callback.executeOnExecutor(
				Model.getWorkerExecutor(this.model),
				"https://app.example/json/user/invite/email",
				"POST",				
				"application/x-www-form-urlencoded",
				encodedParameters); 	
			
			break;
		}
			
		case SendFeedback:
			Model.sendSupportMessage(this.model, msg);
			break;
			
		default:
			// An action with no case shows its ordinal in a short toast, then falls back to
			// Handler's default handleMessage, which does nothing.
			Toast.makeText(this.model, "Not handled: " + action.ordinal(), Toast.LENGTH_SHORT).show();
			super.handleMessage(msg);
			break;
		}
	}
}
