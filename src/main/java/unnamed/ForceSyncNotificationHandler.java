/*
 * Forwards a force-sync request to PermanentTaskManager. It passes the item's revision, a sync
 * category from param1, param2 unchanged and a sync action from param3.
 */
package unnamed;

public final class ForceSyncNotificationHandler extends ChatEvent {
    public ForceSyncNotificationHandler() {
        super(BadgeItemKey.NOTIFIED_FORCE_SYNC);
    }

    @Override
    protected final boolean process(BadgeItem bliBadgeItem) {
        long param0 = bliBadgeItem.revision;
        String syncCategory = bliBadgeItem.param1;
        String param2 = bliBadgeItem.param2;
        String syncActionType = bliBadgeItem.param3;
        // A missing category or action is logged and nothing is requested; true is returned on
        // both paths. A non-numeric value makes parseInt throw out of process.
        if (StringUtils.isEmpty(syncCategory)) {
            ChatErrorLogger.log(bliBadgeItem, "syncCategory(param1) is null");
        } else if (StringUtils.isEmpty(syncActionType)) {
            ChatErrorLogger.log(bliBadgeItem, "syncActionType(param3) is null");
        } else {
            PermanentTaskManager.getInstance().requestForceSync(param0, SyncCategory.fromValue(Integer.parseInt(syncCategory)), param2, SyncAction.fromValue(Integer.parseInt(syncActionType)));
        }
        return true;
    }
}
