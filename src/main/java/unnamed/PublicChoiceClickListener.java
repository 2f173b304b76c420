/*
 * Calls the activity's selectWantMode with true when clicked. PrivateChoiceClickListener makes the
 * same call with false.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;

public final class PublicChoiceClickListener implements View.OnClickListener {
    private NewWishActivity activity;

    public PublicChoiceClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        NewWishActivity.selectWantMode(this.activity, true);
    }
}
