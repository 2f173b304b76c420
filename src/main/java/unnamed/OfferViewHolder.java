/*
 * Holds one offer row's three text views and its link, so the row can be reused.
 */
package unnamed;

import android.widget.TextView;

public final class OfferViewHolder {
    TextView primaryView;
    TextView secondaryView;
    TextView tertiaryView;
    String offerUrl;

    private OfferViewHolder() {
    }

    OfferViewHolder(byte unused) {
        this();
    }
}
