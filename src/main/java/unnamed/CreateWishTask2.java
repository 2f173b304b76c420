package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to a wish creation. The wish fields are kept from construction so that,
 * on success, they are saved together with the image the server returns.
 */
public final class CreateWishTask2 extends HttpRequestTask
{
	private Model model;
	private Long collectionId;
	private String name, description, urlSource, priceValue, priceCurrency, currency;
	private Integer privacy;
	private Boolean allowComments;
	private Long targetId, ownerId, categoryId; 
	private Boolean notify;
	
	public CreateWishTask2(
		final Model model,
		final Long collectionId, 
		final String name, 
		final String description,
		final String urlSource,
		final String priceValue,
		final String priceCurrency,
		final String currency,
		final Integer privacy,
		final Boolean allowComments,
		final Long targetId,
		final Long ownerId,
		final Long categoryId,
		final Boolean notify)
	{
		super();

		this.model = model;
		this.collectionId = collectionId;
		this.name = name;
		this.description = description;
		this.urlSource = urlSource;
		this.priceValue = priceValue;
		this.priceCurrency = priceCurrency;
		this.currency = currency;
		this.privacy = privacy;
		this.allowComments = allowComments;
		this.targetId = targetId;
		this.ownerId = ownerId;
		this.categoryId = categoryId;
		this.notify = notify;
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
							// Every error reply first dispatches CreateWish with a null payload,
							// and only then reports the details.
							if (result.getString("response").equals("error"))
							{
								Model.dispatchEvent(model, ServiceAction.CreateWish, null);
								
								if (result.has("error_message"))
								{								
									final JSONArray jsonArray = result.getJSONArray("error_message");
									Model.handleErrorsJson(model, jsonArray);
								}
								else
								{
									// Without "error_message", the reply must carry "error_field".
									// Its values are collected in the order keys() yields them. A
									// missing object throws and ends in the catch below.
									final JSONObject errorRoot = result.getJSONObject("error_field");
									final ArrayList<String> errorList = new ArrayList<String>();
									
									final Iterator<String> fieldIterator = errorRoot.keys();

									while (fieldIterator.hasNext())
									{
										final String fieldName = fieldIterator.next();
										errorList.add(errorRoot.getString(fieldName));
									}
									
									Model.handleErrors(model, errorList);
								}
							}
							else
							{
								// "return.image" is required. If it is absent, the JSONException
								// path reports the creation as failed.
								final JSONObject jObj = result.getJSONObject("return");
								
								Model.saveWishDirect(
									model, 
									collectionId, 
									name, 
									jObj.getString("image"),
									description, 
									urlSource, 
									priceValue,
									priceCurrency,
									currency,			
									privacy,
									allowComments,
									targetId,
									ownerId,
									categoryId,
									notify);
							}
						}
					} 
					catch (JSONException e)
					{
						ErrorLogger.log(e);
						
						// Parse failures also end the action with CreateWish(null) before the
						// generic error, as the error branch does.
						Model.dispatchEvent(model, ServiceAction.CreateWish, null);
						Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);						
						
						e.printStackTrace();
					}
				}
				else
				{
					Model.dispatchEvent(model, ServiceAction.CreateWish, null);
					Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
				}
	}
}
