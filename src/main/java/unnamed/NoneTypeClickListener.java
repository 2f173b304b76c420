/*
 * Sets the activity's wish type to 0 and refreshes the views. OneTypeClickListener and
 * TwoTypeClickListener do the same with 1 and 2.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;

public final class NoneTypeClickListener implements View.OnClickListener {
    private NewWishActivity activity;

    public NoneTypeClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        NewWishActivity.setWishType(this.activity, 0);
        NewWishActivity.refreshViews(this.activity);
    }
}
