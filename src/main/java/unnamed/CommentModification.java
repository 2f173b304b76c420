/*
 * A pending change to a comment's like state; Comment reads like, where null means no pending
 * like, to adjust what it displays.
 */
package unnamed;

public final class CommentModification {

    public boolean taskActive;
    public long updateTime;

    public Boolean like;
    public Comment comment;

    @Override
    public final String toString() {
        return "CommentModification{" +
                "like=" + like +
                ", taskActive=" + taskActive +
                ", updateTime=" + updateTime +
                '}';
    }
}
