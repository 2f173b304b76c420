/*
 * Builds three lookup tables when the class loads, for the details row types, sort modes and shop
 * types. Each table is indexed by a constant's position and holds a case number counting up from 1
 * for use in switch statements. A slot left at 0 matches no case. Each write sits in its own try,
 * so a NoSuchFieldError leaves only that one slot at 0.
 */
package unnamed;

// Switch maps for the details row types, sort types and offer sources; a missing constant is skipped.
public final class EnumSwitchMaps
{
  /**
   * Row-type slots are written at fixed indices, not through ordinal(), so each index must match
   * the constant's position in DetailsRowType.values(); for example, slot 3 gets case 2 for
   * SHOW_ALL_OFFERS.
   */
  static final int[] rowTypeMap = new int[DetailsRowType.values().length];
  static final int[] sortModeMap;
  static final int[] shopTypeMap;

  static
  {
    try
    {
      // The local read only touches the field, so that a missing field throws; its value is not
      // used.
      int value = DetailsRowType.HEADER;
      rowTypeMap[0] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      int value = DetailsRowType.SHOW_ALL_OFFERS;
      rowTypeMap[3] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      int value = DetailsRowType.DESCRIPTION;
      rowTypeMap[1] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      int value = DetailsRowType.LOADING;
      rowTypeMap[6] = 4;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      int value = DetailsRowType.OFFER;
      rowTypeMap[2] = 5;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      int value = DetailsRowType.COMMENTS_TITLE;
      rowTypeMap[4] = 6;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      int value = DetailsRowType.COMMENT;
      rowTypeMap[5] = 7;
    }
    catch (NoSuchFieldError e) {}
    // Sizing by values().length gives every ordinal a slot, and a constant with no write here
    // keeps 0.
    sortModeMap = new int[SortMode.values().length];
    try
    {
      sortModeMap[SortMode.RATING.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      sortModeMap[SortMode.PRICE.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    shopTypeMap = new int[ShopType.values().length];
    try
    {
      shopTypeMap[ShopType.CUSTOM.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      shopTypeMap[ShopType.MAIL_RU.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      shopTypeMap[ShopType.YANDEX.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
  }
}
