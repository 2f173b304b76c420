package unnamed;

/**
 * Thrown when a message is missing required fields.
 */
public final class UninitializedMessageException extends RuntimeException {

  /**
   * Changing this id breaks deserialization of instances that were serialized earlier.
   */
  private static final long serialVersionUID = -7466929953374883507L;

  /**
   * The message states that the missing fields could not be identified.
   */
  public UninitializedMessageException() {
    super("Message was missing required fields.  (Lite runtime could not "
                + "determine which fields were missing).");
  }
}
