/*
 * Watches the login WebView for the redirect to the service callback and splits the whole URL on
 * "&" into key=value pairs. With a code, it shows progress on the AuthorizationActivity, sends it
 * a LoginVK message carrying the code, and closes the dialog. Without one, a missing or
 * user_denied reason closes the dialog, and any other reason shows error_description as a toast.
 * Each callback URL is consumed, so the WebView does not load it.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.valvaren.mwb.activities.AuthorizationActivity;

final class VkLoginCodeWebViewClient extends WebViewClient {

    private VkLoginDialog2 loginDialog;

    VkLoginCodeWebViewClient(VkLoginDialog2 loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        // Only URLs starting with the redirect_uri set by VkLoginDialog2 are handled; all others
        // return false and load normally.
        if (url.startsWith("http://service.example/?sn=vk")) {
            String fragment = url.replace("https://oauth.vk.com/blank.html#", "");
            String[] entries = fragment.split("&");
            String token = null;
            String errorReason = null;
            String errorDescription = null;
            for (String entry : entries) {
                String[] pair = entry.split("=");

                if (pair[0].equals("code")) {
                    token = pair[1];
                } else if (pair[0].equals("error")) {
                    // the error code itself is not used
                } else if (pair[0].equals("error_reason")) {
                    errorReason = pair[1];
                } else if (pair[0].equals("error_description")) {
                    errorDescription = pair[1];
                }
            }
            if (token == null) {
                if (errorReason == null || errorReason.equals("user_denied")) {
                    // A missing error_reason or a user_denied reason closes the dialog without a
                    // message; other reasons leave it open.
                    loginDialog.dismiss();
                } else {
                    Toast.makeText(loginDialog.getContext(), errorDescription, Toast.LENGTH_SHORT).show();
                }
            } else {
                AuthorizationActivity activity = loginDialog.activity;
                // Progress is shown before the message is sent, and the dialog is dismissed last.
                activity.showProgress();
                activity.sendMessage(ServiceAction.LoginVK, new Object[]{token});
                loginDialog.dismiss();
            }
            // Returning true stops the WebView from loading the callback URL.
            result = true;
        }
        return result;
    }
}
