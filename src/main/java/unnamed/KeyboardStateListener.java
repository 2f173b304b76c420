package unnamed;

/**
 * Called on every global layout pass, not only when keyboard visibility flips.
 */
public interface KeyboardStateListener {

	/**
	 * Interface for receiving keyboard visibility change events
	 * @param hasKeyboard true if the keyboard is shown; false if the keyboard is hidden
	 * @param yOffset the change of the hidden height since the previous layout pass
	 */
	public abstract void onKeyboardStateChanged(boolean hasKeyboard, int yOffset);
	
}
