/*
 * Turns the password text back to the normal colour once the field holds at least 6 characters,
 * undoing the error colour that LoginClickListener sets for a short password. Only onTextChanged
 * does anything.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valvaren.mwb.R;

final class PasswordTextWatcher implements TextWatcher {
    private LoginClickListener listener;
    private EditText editText;

    PasswordTextWatcher(LoginClickListener loginClickListener, EditText editText) {
        this.listener = loginClickListener;
        this.editText = editText;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Shorter text keeps its current colour; nothing here sets the error colour.
        if (charSequence.length() >= 6) {
            this.editText.setTextColor(this.listener.activity.getResources().getColor(R.color.authorizationScreenEditText));
        }
    }
}
