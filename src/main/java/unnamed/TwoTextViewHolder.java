/*
 * Caches one row's primary and secondary text views so the adapter can reuse them.
 */
package unnamed;

import android.widget.TextView;

public final class TwoTextViewHolder {
    public TextView primaryView;
    public TextView secondaryView;

    private TwoTextViewHolder() {
    }

    TwoTextViewHolder(byte unused) {
        this();
    }
}
