/*
 * Forwards a click on any view it is attached to to the activity's onBackPressed, so the click
 * behaves like the system back key.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;

public final class BackClickListener implements View.OnClickListener {
    private NewWishActivity activity;

    public BackClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
