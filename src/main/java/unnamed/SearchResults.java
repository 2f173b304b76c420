/*
 * Plain holder for one page of search results: users, suggestions, wishes, total count and page
 * number.
 */
package unnamed;

import java.util.ArrayList;

public final class SearchResults {
    public ArrayList<User> users;
    public ArrayList<String> suggestions;
    public ArrayList<Wish> wishes;
    public int totalCount;
    public int page;
}
