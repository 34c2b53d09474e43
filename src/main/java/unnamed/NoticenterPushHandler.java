/*
 * Turns a badge item with a JSON payload in param1 into a push message and hands it to
 * PushMessageHandler. The sender mid from the payload's from field is looked up locally to supply
 * a display name, or null when no contact is found. The item's createdTime fills both time
 * arguments.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.service.push.PushMessage;
import jp.quatenex.line.android.service.push.PushMessageHandler;

public final class NoticenterPushHandler extends ChatEvent {
    public NoticenterPushHandler() {
        super(BadgeItemKey.NOTIFIED_PUSH_NOTICENTER_ITEM);
    }

    @Override
    protected final boolean process(BadgeItem bliBadgeItem) {
        String json;
        Application application = ApplicationHolder.getApplication();
        // Items rejected by isValid are treated as having no payload, so they are skipped.
        if (isValid(bliBadgeItem)) {
            json = bliBadgeItem.param1;
        } else {
            json = null;
        }
        if (StringUtils.isNotEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                String from = object.optString("from");
                ContactRecord contact = ChatNotifier.findContact(DatabaseManager.getReadableDatabase(DbType.MAIN), from);
                PushMessageHandler.getInstance().handleMessage(application, new PushMessage(object.optString("eid"), bliBadgeItem.createdTime, from, contact != null ? contact.getDisplayName() : null, object.optString("text"), object.optString("uri"), bliBadgeItem.createdTime, from), true);
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the item is dropped.
                Log.e("NOTIFIED_PUSH_NOTICENTER_ITEM", "Initialization error", e);
            }
        }
        // Returns false on every path, including a successful hand-off.
        return false;
    }
}
