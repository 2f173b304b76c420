package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SaveSettingsTask extends HttpRequestTask 
{
	 
	private Model model;
	private String setting1;
	private String setting2;
	private String setting3;
	private String setting4;
	private String setting5;
	private String setting6;
	private String setting7;
	
	/**
	 * Arguments map in order: s to setting1, through s6 to setting7.
	 */
	public SaveSettingsTask(Model m, String s, String s1, String s2, String s3, String s4, String s5, String s6) {
		
		super();
		this.model = m;
		this.setting1 = s;
		this.setting2 = s1;
		this.setting3 = s2;
		this.setting4 = s3;
		this.setting5 = s4;
		this.setting6 = s5;
		this.setting7 = s6;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// The base handler runs first. On a null result this method returns straight after it,
		// dispatching nothing.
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
						// of setting1 to setting7, which are passed in constructor order.
						String imgUri = setJson.getString("image");
						Model.saveSettingsDirect(model, imgUri, setting1, setting2, setting3, setting4, setting5, setting6, setting7);
					}
				}
			} catch (JSONException e) {
				ErrorLogger.logException(e);
				// On a parse failure SaveSettings is dispatched with a null payload, then
				// GotUndefinedErrorOnAction follows.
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
