/*
 * Calls the activity's selectWantMode with false when clicked. PublicChoiceClickListener makes the
 * same call with true.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;

public final class PrivateChoiceClickListener implements View.OnClickListener {
    private NewWishActivity activity;

    public PrivateChoiceClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        NewWishActivity.selectWantMode(this.activity, false);
    }
}
