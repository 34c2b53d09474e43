/*
 * Supplies an int cache key that, when set, replaces the URL hash.
 */
package unnamed;

public interface IdProvider {
    int getId();
}
