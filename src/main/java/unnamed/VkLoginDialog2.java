/*
 * A dialog whose WebView opens the VK authorize page asking for an authorization code;
 * VkLoginCodeWebViewClient catches the redirect. The dialog keeps the AuthorizationActivity that
 * receives the code.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.AuthorizationActivity;

public final class VkLoginDialog2 extends Dialog {

    public VkLoginDialog2(AuthorizationActivity activity) {
        super(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        this.activity = activity;
    }

    /**
     * Package-private so VkLoginCodeWebViewClient can reach the activity; it is set in the
     * constructor.
     */
    AuthorizationActivity activity;
    private WebView webView;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.vk_login_dialog);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new VkLoginCodeWebViewClient(this));
        // The redirect_uri here must match the prefix VkLoginCodeWebViewClient checks; otherwise
        // the redirect would load as an ordinary page instead of being caught.
        webView.loadUrl("https://oauth.vk.com/authorize?client_id=VK_CLIENT_ID&scope=photos,friends,offline&redirect_uri=http://service.example/?sn=vk&display=popup&v=1&response_type=code");

    }
}
