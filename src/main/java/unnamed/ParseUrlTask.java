/*
 * Delivers the result of asking the server to extract wish details from a web page URL.
 * onPostExecute reads optional fields from the reply's return object and dispatches a ParseUrl
 * event whose payload starts with the URL given to the constructor. Error replies go to
 * Model.handleErrorsJson, and malformed JSON dispatches GotUndefinedError.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParseUrlTask extends HttpRequestTask
{
	private Model model;
	private String url;
	
	public ParseUrlTask(
		final Model model,
		final String url)
	{
		super();

		this.model = model;
		this.url = url;
	}
	
	@Override
	protected final void onPostExecute(Object resultObject)
	{
		super.onPostExecute(resultObject);
		
		// params and result refer to the same reply object.
		final JSONObject params = (JSONObject)resultObject;
		
		if (null != params)
		{		
			final JSONObject result = (JSONObject)resultObject;
			
			if (null != result)
			{	
				try
				{
					// No event is dispatched when checkVersion returns false.
					if (Model.checkVersion(model, result))
					{
						if (result.getString("response").equals("error"))
						{
							final JSONArray jsonArray = params.getJSONArray("error_message");
							Model.handleErrorsJson(model, jsonArray);						
						}
						else
						{
							final JSONObject jObj = result.getJSONObject("return");
							
							// Every key is optional: a missing key puts null in the payload
							// instead of throwing.
							final String name = jObj.has("name") ? jObj.getString("name") : null;
							final String description = jObj.has("description") ? jObj.getString("description") : null;
							final String priceValue = jObj.has("priceValue") ? jObj.getString("priceValue") : null;
							final String priceCurrency = jObj.has("priceCurrency") ? jObj.getString("priceCurrency") : null;
							final String currency = jObj.has("currency") ? jObj.getString("currency") : null;
							final String urlSource = jObj.has("urlSource") ? jObj.getString("urlSource") : null;
							
							// imageArray stays null when the reply has no imageArray key, but
							// becomes an empty list when the key holds [], so receivers see two
							// different empty cases.
							ArrayList<String> imageArray = null;
							
							if (jObj.has("imageArray"))
							{							
								imageArray = new ArrayList<String>();
								final JSONArray imageJArray = jObj.getJSONArray("imageArray");
							
								for (int i = 0; i < imageJArray.length(); ++i)
								{
									imageArray.add(imageJArray.getString(i));
								}
							}
							
							// Payload positions 0 to 7 are url, name, description, priceValue,
							// priceCurrency, currency, imageArray, urlSource.
							Model.dispatchEvent(model, ServiceAction.ParseUrl, new Object[]{url, name, description, priceValue, priceCurrency, currency, imageArray, urlSource});
						}
					}
				}
				catch (JSONException e)
				{
					ErrorLogger.log(e);
					
					e.printStackTrace();
					Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
				}
			}
			else
			{
				Model.dispatchEvent(model, ServiceAction.GotUndefinedError, null);
			}
		}
	}
}
