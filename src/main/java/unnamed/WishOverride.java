/*
 * Holds a wish's local choices; a null Boolean means no override, so Wish falls back to its server
 * fields.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Overrides wish fields for local view
 */
public final class WishOverride {
    public Boolean wanted;
    public Boolean completed;
    public Boolean liked;
    public Boolean mine;
    public ArrayList<Comment> comments = new ArrayList<Comment>();
    public Wish wish;
    public boolean pending;
    public long updatedAt;
}
