/*
 * Acts on a rating-bar change: a rating made by the user is saved in the app's shared preferences.
 * A rating of 1 to 3 then opens the feedback screen with that rating, and 4 to 5 opens the app's
 * store page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import com.valvaren.mwb.activities.BaseActivity;
import com.valvaren.mwb.activities.FeedbackActivity;
import com.valvaren.mwb.model.Model;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private BaseActivity activity;

    public RatingChangeListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            // The float is cut to an int, e.g. 3.5 becomes 3, and commit writes synchronously.
            this.activity.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("RATING_VALUE", (int) rating).commit();
        }
        // Navigation runs for ratings set by code too; values outside both ranges, such as 0 or
        // 3.5, open nothing.
        if (rating >= 1.0f && rating <= 3.0f) {
            Intent intent = new Intent(this.activity.getBaseContext(), FeedbackActivity.class);
            intent.putExtra("RATING_VALUE", (int) rating);
            this.activity.startActivity(intent);
        } else if (rating >= 4.0f && rating <= 5.0f) {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=" + this.activity.getPackageName()));
            // A failure to start the store page, e.g. when no app handles market links, is
            // ignored.
            try {
                this.activity.startActivity(marketIntent);
            } catch (Exception e) {
            }
        }
    }
}
