/*
 * Dims or restores the first-step next control as the watched text changes. The before and after
 * hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.valvaren.mwb.activities.NewWishActivity;

public final class TitleTextWatcher implements TextWatcher {
    private NewWishActivity activity;

    public TitleTextWatcher(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any non-empty text gives full opacity and empty text gives 0.4. Only alpha changes here,
        // not whether the control is enabled.
        NewWishActivity.getFirstStepNext(this.activity).setAlpha(charSequence.length() > 0 ? 1.0f : 0.4f);
    }
}
