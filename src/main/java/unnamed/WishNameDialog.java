/*
 * A dialog with no action bar that shows the given text, and is dismissed through
 * DismissClickListener when its root view is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.valvaren.mwb.R;

public final class WishNameDialog extends Dialog {
    public WishNameDialog(Context context, String text) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        // The text is held until onCreate, because the layout that shows it exists only from then
        // on.
        this.text = text;
    }

    private String text;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.wish_name_dialog);
        findViewById(R.id.rootView).setOnClickListener(new DismissClickListener(this));
        ((TextView) findViewById(R.id.text)).setText(text);
    }
}
