package unnamed;

public final class WireFormat {
  
  /**
   * Gets the wire type of a tag
   */
  static int getTagWireType(final int tag) {
    // The low 3 bits hold the wire type. Example: tag 26 gives wire type 2.
    return tag & 0x7;
  }
  
  /**
   * Makes a tag value given a field number and wire type
   */
  static int makeTag(final int fieldNumber, final int wireType) {
    // Example: field 3 with wire type 2 gives (3 << 3) | 2 = 26.
    return (fieldNumber << 3) | wireType;
  }
  
  /**
   * Gets the field number of a tag
   */
  public static int getTagFieldNumber(final int tag) {
    // The unsigned shift avoids sign extension for negative tags.
    return tag >>> 3;
  }
}
