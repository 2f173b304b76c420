package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.BaseActivity;

import java.util.ArrayList;

/**
 * Receives the Model service's events for one screen. It keeps the screen's session flags, file
 * callbacks and error dialog up to date, then hands every event to the screen's onEvent.
 */
public final class IncomingHandler extends Handler 
{
	final BaseActivity activity;
	
	/**
	 * At most one error dialog is open per screen.
	 */
	private Dialog errorDialog;
	
	/**
	 * Restricted constructor
	 * @param activity
	 */
	private IncomingHandler(
		final BaseActivity activity) 
	{
		super();
		this.activity = activity;
	}
	
	// Accessor constructor; the byte argument is ignored
	public IncomingHandler(
		final BaseActivity activity,
		final byte marker)
	{
		this(activity);
	}
	
	@Override
	public final void handleMessage(Message msg) 
	{
		final ServiceAction action = ServiceAction.values()[msg.what];
		
		activity.visible = BaseActivity.getActivityState(activity) != ActivityState.Paused;
		
		switch (action) 
		{
		case ModelReady:
		case Login: {
			// Both carry whether a session token is held, then its AUTH_TIME.
			final Object[] session = (Object[])msg.obj;
			activity.loggedIn = (Boolean)session[0];
			activity.timestamp = (Long)session[1];
			
			// A screen left behind the sign-in screen reloads when it comes back.
			if (action == ServiceAction.Login && !activity.visible)
				BaseActivity.setPendingRefresh(activity, true);
			break;
		}
			
		case LoggedOut:
			activity.loggedIn = false;
			if (!activity.visible)
				BaseActivity.setPendingRefresh(activity, true);
			break;
			
		case DownloadFile: {
			final String fileName = (String)msg.obj;
			final ArrayList<DownloadCallback> callbacks = (ArrayList<DownloadCallback>)BaseActivity.getDownloadCallbacks(activity).remove(fileName);
			
			if (callbacks != null)
			{
				for (DownloadCallback callback : callbacks)
					callback.onDownloaded(WishUtils.cachePath(activity, fileName));
			}
			break;
		}
			
		case GotUndefinedError:
		case GotUndefinedErrorOnAction:
		case VersionOutdated:
			// Only the screen in front shows one; OK on the undefined error opens the screen again.
			if (activity.visible && !activity.isFinishing() && (errorDialog == null || !errorDialog.isShowing()))
			{
				errorDialog = action == ServiceAction.GotUndefinedError ? new UnidentifiedErrorDialog(activity, activity.getIntent())
					: action == ServiceAction.VersionOutdated ? new InformationDialog(activity, null, activity.getString(R.string.outdated))
					: new InformationDialog(activity, activity.getString(R.string.on_action_error_title), activity.getString(R.string.on_action_error_text));
				errorDialog.show();
			}
			break;
			
		default:
			break;
		}
		
		BaseActivity.onEvent(activity, action, msg.obj);
	}
}
