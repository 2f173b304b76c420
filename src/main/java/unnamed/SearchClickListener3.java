/*
 * Handles the search button on the new-wish screen. The typed text is treated either as a link to
 * parse or as a wish title to fetch suggestions for, and the soft keyboard is then hidden.
 */
package unnamed;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valvaren.mwb.activities.NewWishActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SearchClickListener3 implements View.OnClickListener {
    private NewWishActivity activity;

    public SearchClickListener3(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        String encodedText;
        // An empty field turns its hint red and returns early, so no message is sent and the
        // keyboard is not hidden.
        if (NewWishActivity.getContentField(this.activity).getText().length() == 0) {
            NewWishActivity.getContentField(this.activity).setHintTextColor(this.activity.getResources().getColor(android.R.color.holo_red_light));
            return;
        }
        // Otherwise the hint colours are reset to the activity's saved hint colours, undoing any
        // earlier red warning.
        NewWishActivity.getContentField(this.activity).setHintTextColor(NewWishActivity.getHintColors(this.activity));
        encodedText = null;
        try {
            // The URL check runs on the URL-encoded text, while the raw field text is what gets
            // stored and sent in either branch.
            encodedText = URLEncoder.encode(NewWishActivity.getContentField(this.activity).getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (Patterns.WEB_URL.matcher(encodedText).find()) {
            NewWishActivity.showScreen(this.activity, 4);
            NewWishActivity.setSharedUrl(this.activity, NewWishActivity.getContentField(this.activity).getText().toString());
            // The URL branch switches to screen 4 before sending ParseUrl. The title branch sends
            // GetSuggestedWishes and only then switches to screen 2.
            this.activity.sendMessage(ServiceAction.ParseUrl, NewWishActivity.getSharedUrl(this.activity));
        } else {
            NewWishActivity.setWishTitle(this.activity, NewWishActivity.getContentField(this.activity).getText().toString());
            this.activity.sendMessage(ServiceAction.GetSuggestedWishes, NewWishActivity.getWishTitle(this.activity));
            NewWishActivity.showScreen(this.activity, 2);
        }
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(NewWishActivity.getContentField(this.activity).getWindowToken(), 0);
    }
}
