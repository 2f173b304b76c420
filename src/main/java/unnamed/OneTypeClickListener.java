/*
 * Sets the activity's wish type to 1 and refreshes the views. The sibling listeners set 0 and 2.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;

public final class OneTypeClickListener implements View.OnClickListener {
    private NewWishActivity activity;

    public OneTypeClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        NewWishActivity.setWishType(this.activity, 1);
        NewWishActivity.refreshViews(this.activity);
    }
}
