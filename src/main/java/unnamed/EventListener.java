/*
 * Receives BadgeItem events one at a time; BatchingListener buffers them into batches.
 */
package unnamed;

public interface EventListener
{
    void onEvent(BadgeItem m);
}
