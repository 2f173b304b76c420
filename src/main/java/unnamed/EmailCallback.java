package unnamed;

/**
 * Receives the text saved in an EditStringDialog (an email, a name, tags...).
 */
public interface EmailCallback {

	void onTextEntered(String text);

}
