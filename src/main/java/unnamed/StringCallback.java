package unnamed;

/**
 * Receives one string, e.g. the tag tapped in a TagsView.
 */
public interface StringCallback {

	void onResult(String result);

}
