package unnamed;

import android.widget.TextView;

public final class WishItemViewHolder {
    TextView primaryView;
    TextView secondaryView;
    TextView tertiaryView;
    String text;

    private WishItemViewHolder() {
    }

    /**
     * The byte argument is ignored; it only reaches the private constructor.
     */
    WishItemViewHolder(byte unused) {
        this();
    }
}
