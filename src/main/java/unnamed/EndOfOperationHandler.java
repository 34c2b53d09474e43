/*
 * Tells the data-sync scheduler that an operation ended, passing param1 and param2 when an item is
 * given. It then flushes the scheduler in every case and returns true.
 */
package unnamed;

public final class EndOfOperationHandler extends ChatEvent {
    public EndOfOperationHandler() {
        super(BadgeItemKey.END_OF_OPERATION);
    }

    @Override
    protected final boolean process(BadgeItem badgeItem) {
        if (badgeItem != null) {
            DataSyncScheduler.getInstance().notifyEnd(badgeItem.param1, badgeItem.param2);
        }
        DataSyncScheduler.getInstance().flush();
        return true;
    }
}
