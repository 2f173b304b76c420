/*
 * Turns the server reply for a user profile request into a User and dispatches UpdateUserInfo with
 * that user and the id given to the constructor. Any response other than "ok" is treated as an
 * error whose error_message array goes to Model.handleErrorsJson. A null result or malformed JSON
 * dispatches GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateUserInfoTask extends HttpRequestTask
{
	private Long userId;
	private Model model;
	
	public UpdateUserInfoTask(
		final Model model,
		final Long userId)
	{
		super();

		this.model = model;
		this.userId = userId;
	}
	
	@Override
	protected final void onPostExecute(Object resultObject)
	{
		super.onPostExecute(resultObject);
		
		final JSONObject result = (JSONObject)resultObject;	
			
		if (null != result)
		{		
			try
			{
				if (Model.checkVersion(model, result))
				{
					if (result.getString("response").equals("ok"))
					{
						final JSONObject jObj = result.getJSONObject("return");
						// The user is read from return.user; if either object is missing,
						// getJSONObject throws JSONException and control moves to the catch block.
						final User user = User.fromJson(jObj.getJSONObject("user"));
						
						// The payload is {user, userId}, where userId is the constructor argument,
						// not an id read from the reply.
						Model.dispatchEvent(model, ServiceAction.UpdateUserInfo, new Object[]{user, userId});
					}
					else
					{
						final JSONArray jsonArray = result.getJSONArray("error_message");
						Model.handleErrorsJson(model, jsonArray);
					}
				}
			}
			catch (JSONException e)
			{
				ErrorLogger.log(e);
				
				Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
				e.printStackTrace();
			}
		}
		else
		{
			Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);			
		}
	}
}
