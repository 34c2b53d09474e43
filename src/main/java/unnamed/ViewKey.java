/*
 * Holds a key created by ChatSession.INSTANCE from a post position and a media position; of is the
 * only factory.
 */
package unnamed;

public final class ViewKey {
    final Object key;

    public static ViewKey of(int postPos, int mediaPos) {
        return new ViewKey(ChatSession.INSTANCE.create(postPos, mediaPos));
    }

    private ViewKey(Object key) {
        this.key = key;
    }
}
