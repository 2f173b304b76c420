/*
 * Holds a table indexed by AppConstants position that gives each users list type a case number
 * from 1 to 6, filled once when the class loads. Slots are written at fixed indices, so each index
 * must match its constant's position; a slot left at 0 matches no case.
 */
package unnamed;

// Switch map for the users list types; a missing constant is skipped.
public final class UsersListTypeSwitchMap
{
    public static final int ordinalMap[] = new int[AppConstants.values().length];

    static {
        try
        {
            // The read only touches the field so that a missing one throws NoSuchFieldError; the
            // value is not used.
            int value = AppConstants.BIRTHDAYS;
            ordinalMap[4] = 1;
        }
        catch (NoSuchFieldError ex) {}
        try
        {
            int value = AppConstants.SEARCH;
            ordinalMap[5] = 2;
        }
        catch (NoSuchFieldError ex) {}
        try
        {
            int value = AppConstants.FRIENDS;
            ordinalMap[0] = 3;
        }
        catch (NoSuchFieldError ex) {}
        try
        {
            int value = AppConstants.SUBSCRIBERS;
            ordinalMap[1] = 4;
        }
        catch (NoSuchFieldError ex) {}
        try
        {
            int value = AppConstants.SUBSCRIPTIONS;
            ordinalMap[2] = 5;
        }
        catch (NoSuchFieldError ex) {}
        try
        {
            int value = AppConstants.REQUESTS;
            ordinalMap[3] = 6;
        }
        catch (NoSuchFieldError ex) {}
    }
}
