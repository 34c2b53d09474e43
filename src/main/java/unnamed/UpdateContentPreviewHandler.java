/*
 * Schedules an UpdateContentPreviewTask on a cached thread pool for the message mid in param3. The
 * preview refresh therefore runs off the caller's thread, and process returns true at once.
 */
package unnamed;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class UpdateContentPreviewHandler extends ChatEvent {
    public UpdateContentPreviewHandler() {
        super(BadgeItemKey.NOTIFIED_UPDATE_CONTENT_PREVIEW);
    }

    @Override
    protected final boolean process(BadgeItem badgeItem) {
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new UpdateContentPreviewTask(this, badgeItem.param3));
        return true;
    }
}
