/*
 * Click listener that dismisses the WishNameDialog it was built with; that dialog attaches it to
 * its root view.
 */
package unnamed;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private WishNameDialog dialog;

    DismissClickListener(WishNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
