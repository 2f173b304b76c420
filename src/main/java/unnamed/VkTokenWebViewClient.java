/*
 * Catches the redirect to the VK blank page in a VkLoginDialog's WebView and reads the key=value
 * pairs after "#". A found access_token is saved in the app's private preferences under
 * "VKINTOKEN" and the dialog closes. Without a token, a missing or user_denied reason closes the
 * dialog, and any other reason shows error_description as a toast.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.valvaren.mwb.model.Model;

final class VkTokenWebViewClient extends WebViewClient {

    private VkLoginDialog dialog;

    VkTokenWebViewClient(VkLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        if (url.startsWith("https://oauth.vk.com/blank.html")) {
            // Removing the prefix up to "#" leaves only the fragment pairs to split.
            String fragment = url.replace("https://oauth.vk.com/blank.html#", "");
            String[] entries = fragment.split("&");
            String token = null;
            String errorReason = null;
            String errorDescription = null;
            for (String entry : entries) {
                String[] pair = entry.split("=");

                if (pair[0].equals("access_token")) {
                    token = pair[1];
                } else if (pair[0].equals("user_id")) {
                    // the user id is parsed but not kept
                    Long.parseLong(pair[1]);
                } else if (pair[0].equals("error")) {
                    // the error code itself is not used
                } else if (pair[0].equals("error_reason")) {
                    errorReason = pair[1];
                } else if (pair[0].equals("error_description")) {
                    errorDescription = pair[1];
                }
            }
            if (token == null) {
                // A missing error_reason or a user_denied reason closes the dialog silently; other
                // reasons leave it open with a toast.
                if (errorReason == null || errorReason.equals("user_denied")) {
                    dialog.dismiss();
                } else {
                    Toast.makeText(dialog.getContext(), errorDescription, Toast.LENGTH_SHORT).show();
                }
            } else {

                // commit stores the token synchronously before dismiss is called.
                dialog.activity.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putString("VKINTOKEN", token).commit();
                dialog.dismiss();
            }
            // Returning true keeps the WebView from loading the blank page.
            result = true;
        }
        return result;
    }
}
