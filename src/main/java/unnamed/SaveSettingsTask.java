/*
 * Finishes a settings save. After the base class handles the result, a successful reply's
 * "return.image" is passed, together with the profile values given at construction, to
 * Model.saveSettingsDirect. An "error" reply goes to Model.handleErrorsJson. On a JSON failure,
 * SaveSettings is dispatched with a null payload and then GotUndefinedErrorOnAction. A null result
 * returns before any event is sent.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SaveSettingsTask extends HttpRequestTask 
{
	 
	private Model model;
	private String firstName;
	private String lastName;
	private String birthdate;
	private String about;
	private String sex;
	private String vkPostPhotos;
	/**
	 * The profile values are held exactly as given, as strings, and are only forwarded to
	 * Model.saveSettingsDirect.
	 */
	private String fbOg;
	
	public SaveSettingsTask(Model model, String firstName, String lastName, String birthdate, String about, String sex, String vkPostPhotos, String fbOg) {
		
		super();
		this.model = model;
		this.firstName = firstName;
		this.lastName = lastName;
		this.birthdate = birthdate;
		this.about = about;
		this.sex = sex;
		this.vkPostPhotos = vkPostPhotos;
		this.fbOg = fbOg;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// The base handling runs first, even when the result is null.
		super.onPostExecute(result);
		if (result == null) {
			return;
		}
		
		JSONObject j = (JSONObject) result;
		if (j == null) {
			return;
		}
			
		JSONObject jsObj = (JSONObject) result;
		if (jsObj != null) {
			try {
				if(Model.checkVersion(model, jsObj)) {			
					if (jsObj.getString("response").equals("error")) {
						JSONArray eArr = j.getJSONArray("error_message");
						Model.handleErrorsJson(model, eArr);
					} else {					
						JSONObject setJson = jsObj.getJSONObject("return");
						
						// Only "image" is read from the reply. It goes to saveSettingsDirect ahead
						// of the profile fields, which are passed in constructor order.
						String imgUri = setJson.getString("image");
						Model.saveSettingsDirect(model, imgUri, firstName, lastName, birthdate, about, sex, vkPostPhotos, fbOg);
					}
				}
			} catch (JSONException e) {
				ErrorLogger.logException(e);
				// The null-payload SaveSettings event is sent before the generic error event, so
				// listeners see both, in this order.
				Model.dispatchEvent(model, ServiceAction.SaveSettings, null);
				Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
				e.printStackTrace();
			}
			
		} else {
			Model.dispatchEvent(model, ServiceAction.SaveSettings, null);
			Model.dispatchEvent(model, ServiceAction.GotUndefinedErrorOnAction, null);
		}
	}
	
}
