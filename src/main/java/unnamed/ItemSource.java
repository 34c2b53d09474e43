/*
 * Minimal contract for a collection that reports its size and can be cleared.
 */
package unnamed;

interface ItemSource
{

    public abstract int size();

    public abstract void clear();
}
