/*
 * Sets the activity's wish type to 2 and refreshes the views. NoneTypeClickListener and
 * OneTypeClickListener do the same with 0 and 1.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;

public final class TwoTypeClickListener implements View.OnClickListener {
    private NewWishActivity activity;

    public TwoTypeClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        NewWishActivity.setWishType(this.activity, 2);
        NewWishActivity.refreshViews(this.activity);
    }
}
