/*
 * Requests a resync in response to a recovery notice. With a mid in param1, it syncs that contact
 * when param2 names the USER target; with no mid, it asks for a full sync.
 */
package unnamed;

public final class RequestRecoveryHandler extends ChatEvent {
    public RequestRecoveryHandler() {
        super(BadgeItemKey.NOTIFIED_REQUEST_RECOVERY);
    }

    @Override
    protected final boolean process(BadgeItem badgeItem) {
        String mid = badgeItem.param1;
        if (mid != null) {
            ChatTarget chatTarget = null;
            try {
                chatTarget = ChatTarget.fromValue(Integer.parseInt(badgeItem.param2));
            } catch (Exception e) {
            }
            // A param2 that cannot be parsed is logged; a parsed target other than USER does
            // nothing.
            if (chatTarget != null) {
                switch (chatTarget) {
                    case USER:
                        PermanentTaskManager.getInstance().requestContactSync(mid);
                        break;
                }
            } else {
                ChatErrorLogger.log(badgeItem, "invalid parameter. midType(param2)=" + badgeItem.param2);
            }
        } else {
            PermanentTaskManager.getInstance().requestFullSync();
        }
        return true;
    }
}
