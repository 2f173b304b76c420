/*
 * On each layout pass of the detector's root view, estimates how much of the window is hidden and
 * reports whether that exceeds the detector's threshold. It also passes the change in hidden
 * height since the previous pass.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private KeyboardVisibilityDetector detector;
	
	KeyboardLayoutListener(KeyboardVisibilityDetector detector) {
		this.detector = detector;
	}
	
	@Override
	public void onGlobalLayout() {
        Rect r = new Rect();
        detector.rootView.getWindowVisibleDisplayFrame(r);

        int displayHeight = r.bottom - r.top;
        // For example, a root height of 1920 with a 1200-pixel visible frame gives 720, which is
        // above the 100 threshold, so the keyboard counts as shown.
        int keyboardHeight = detector.rootView.getRootView().getHeight() - displayHeight;
        boolean hasKeyboard = keyboardHeight > detector.keyboardThreshold;

        if (detector.keyboardListener != null)
        {
            detector.keyboardListener.onKeyboardStateChanged(hasKeyboard, keyboardHeight - detector.previousKeyboardHeight);
        }
        // Updated even when no listener is set, so the next delta is measured from the latest
        // layout.
        detector.previousKeyboardHeight = keyboardHeight;
    }

}
