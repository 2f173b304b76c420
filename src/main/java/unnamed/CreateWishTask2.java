/*
 * Handles the server reply to a wish-save request. The constructor captures every field of the
 * wish. onPostExecute runs after the HTTP request finishes and either stores those same values
 * through Model.saveWishDirect, together with the image path the server returns, or reports a
 * failure. Each failure first dispatches a CreateWish event with null. It then either hands the
 * server's error messages to Model's error handlers or, for a null reply or malformed JSON, also
 * dispatches GotUndefinedErrorOnAction.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreateWishTask2 extends HttpRequestTask
{
	/**
	 * These fields hold the constructor arguments unchanged and are only read back on success, so
	 * the saved wish carries the submitted values plus the image taken from the reply.
	 */
	private Model model;
	private Long wishId;
	private String name, description, tags, price, currency, url;
	private Integer privacy;
	private Boolean isPublic;
	private Long collectionId, collectionTypeId, originalId; 
	private Boolean have;
	
	public CreateWishTask2(
		final Model model,
		final Long wishId, 
		final String name, 
		final String description,
		final String tags,
		final String price,
		final String currency,
		final String url,
		final Integer privacy,
		final Boolean isPublic,
		final Long collectionId,
		final Long collectionTypeId,
		final Long originalId,
		final Boolean have)
	{
		super();

		this.model = model;
		this.wishId = wishId;
		this.name = name;
		this.description = description;
		this.tags = tags;
		this.price = price;
		this.currency = currency;
		this.url = url;
		this.privacy = privacy;
		this.isPublic = isPublic;
		this.collectionId = collectionId;
		this.collectionTypeId = collectionTypeId;
		this.originalId = originalId;
		this.have = have;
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
						// When checkVersion returns false, nothing further happens here and no
						// event is dispatched.
						if (Model.checkVersion(model, result))
						{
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
									// A reply without error_message must carry an error_field
									// object; a reply with neither makes getJSONObject throw
									// JSONException, which takes the catch path. Example:
									// {"name":"Required","price":"Invalid"} yields the list
									// ["Required","Invalid"]: field names are dropped and the
									// order follows the key iterator.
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
								final JSONObject jObj = result.getJSONObject("return");
								
								Model.saveWishDirect(
									model, 
									wishId, 
									name, 
									jObj.getString("image"),
									description, 
									tags, 
									price,
									currency,
									url,			
									privacy,
									isPublic,
									collectionId,
									collectionTypeId,
									originalId,
									have);
							}
						}
					} 
					catch (JSONException e)
					{
						ErrorLogger.log(e);
						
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
