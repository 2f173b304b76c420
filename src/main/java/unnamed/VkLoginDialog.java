/*
 * Hosts a web view that opens an OAuth authorization page requesting a token with message scope.
 * Navigation goes through a custom web view client that receives this dialog. The activity field
 * is package-visible, so that client can reach it through the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

public final class VkLoginDialog extends Dialog {
	
	InviteFriendsSelectorActivity activity;
	private WebView webView;

	public VkLoginDialog(InviteFriendsSelectorActivity activity) {
		super(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		this.activity = activity;
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vk_login_dialog);
		webView = (WebView) findViewById(R.id.webView);
		// The client is set before loadUrl, so the first load already goes through it.
		webView.setWebViewClient(new VkTokenWebViewClient(this));
		webView.loadUrl("https://oauth.vk.com/authorize?client_id=YOUR_VK_APP_ID&scope=messages&redirect_uri=https://oauth.vk.com/blank.html&display=popup&v=1&response_type=token");
	}

}
