package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Holds state for KeyboardLayoutListener. The caller must register layoutListener with a view tree
 * observer, since nothing here does.
 */
public final class KeyboardVisibilityDetector {

	/**
	 * Hidden height in pixels above which the keyboard is considered to be shown.
	 */
	int keyboardThreshold = 100;

	public final View rootView;
	public KeyboardStateListener keyboardListener;
	public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	/**
	 * Hidden height from the previous layout pass, used to compute the reported change. Starts at
	 * 0.
	 */
	int previousKeyboardHeight = 0;

	public KeyboardVisibilityDetector(View rootView) {
		this.rootView = rootView;
		this.layoutListener =  new KeyboardLayoutListener(this);
	}
	
}
