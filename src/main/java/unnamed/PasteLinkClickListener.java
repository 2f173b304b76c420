/*
 * Fills the new-wish link from the clipboard. It walks the primary clip's items in order and takes
 * the first non-empty text in which a web address pattern is found. If no item matches, nothing
 * changes.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Patterns;
import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class PasteLinkClickListener implements View.OnClickListener {
	private NewWishActivity activity;

	public PasteLinkClickListener(NewWishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard.getPrimaryClip() == null) {
			return;
		}
		// The clip is fetched again for each item, so each read reflects the clipboard's current
		// primary clip.
		int itemCount = clipboard.getPrimaryClip().getItemCount();
		for (int n = 0; n < itemCount; n++) {
			CharSequence text = clipboard.getPrimaryClip().getItemAt(n).getText();
			if (text != null && text.length() > 0) {
				String encodedText = null;
				try {
					encodedText = URLEncoder.encode(text.toString(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The pattern check runs on the URL-encoded form of the text, and find() accepts a
				// match anywhere in it, not only the whole string.
				if (Patterns.WEB_URL.matcher(encodedText).find()) {
					// The raw clipboard text is stored, not the encoded form used for the check.
					NewWishActivity.setSourceUrl(activity, text.toString());
					NewWishActivity.refreshViews(activity);
					return;
				}
			}
		}
	}
}
