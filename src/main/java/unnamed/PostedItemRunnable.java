/*
 * Carries a queue drainer and one processed item, built to be posted to the drainer's handler.
 */
package unnamed;

final class PostedItemRunnable implements Runnable
{
    final QueueDrainer parent;
    final Object item;
    final Object extra;

    PostedItemRunnable(QueueDrainer parent, Object item)
    {
        this.parent = parent;
        this.item = item;
        this.extra = null;
    }

    @Override
    public final void run()
    {
    }
}
