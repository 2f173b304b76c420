package unnamed;

/**
 * Told the vertical scroll offset of a ScrollViewWithListener whenever it scrolls.
 */
public interface OffsetListener {

	void onOffsetChanged(int verticalOffset);

}
