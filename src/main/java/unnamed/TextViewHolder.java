/*
 * Caches one row's text view so that it is looked up only once per row.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView textView;

    private TextViewHolder() {
    }

    TextViewHolder(byte unused) {
        this();
    }
}
