/*
 * Marks the push registration id as delivered: when the reply's response is "ok", the REGSENT flag
 * is set to true in the model's private preferences. Any other response, a null result or
 * malformed JSON leaves the flag unchanged, and no event is dispatched in any case.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvaren.mwb.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendRegistrationIdTask extends HttpRequestTask
{
	private Model model;	

	public SendRegistrationIdTask(
		final Model model)
	{
		super();

		this.model = model;
	}
	
	@Override
	protected final void onPostExecute(Object result_)
	{
		super.onPostExecute(result_);
		
		if (null != result_)
		{		
			final JSONObject result = (JSONObject)result_;

			try
			{
				if (result.getString("response").equals("ok"))
				{
					final SharedPreferences commonProperties = model.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE);
					// commit writes the preference synchronously on this thread and returns
					// whether it succeeded; that result is ignored.
					commonProperties.edit().putBoolean("REGSENT", true).commit();
				}
			}
			catch (JSONException e)
			{
				ErrorLogger.log(e);
				
				e.printStackTrace();
			}
		}
	}	
}
