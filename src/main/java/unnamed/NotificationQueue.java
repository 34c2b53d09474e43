/*
 * Decides whether and how an incoming notification item is shown. Items arrive directly through
 * postNotification, or in batches through enqueueNotifications, which fills a concurrent queue and
 * runs NotificationFlushTask on an executor. A flush drains the queue and shows only the last
 * item. The synchronized showNotification routes each item by type to an intent, a
 * NotificationHelper call and an optional push dialog. It also updates the last chat and message
 * ids used by clearNotificationById, and the newest handled notification id, which is kept in
 * memory and in app settings.
 */
package unnamed;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;
import jp.quatenex.line.android.activity.pushdialog.PushDialogActivity;
import jp.quatenex.line.android.activity.pushdialog.PushState;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.util.ExecutorFactory;

public class NotificationQueue {
    /**
     * Gates the push dialog; batches set it true, and direct posts set it from the caller.
     */
    static AtomicBoolean isReady = new AtomicBoolean(true);
    private static final ConcurrentLinkedQueue pendingQueue = new ConcurrentLinkedQueue<Object>();
    private static final Executor executor;
    private static final NotificationFlushTask queueRunner;
    /**
     * Hash of the chat id behind the shared notification id 15880000, or -1 when there is none.
     */
    private static int lastChatNotiId;
    static AtomicLong lastNotificationId;
    private static int lastMessageNotiId;

    private NotificationQueue() {
    }

    public static void clearNotificationById(String chatId) {
        if (chatId != null) {
            int chatIdHash = chatId.hashCode();

            // Types 1 and 5 share the fixed id 15880000, while type 4 uses the chat hash itself as
            // id. Cancelling works only for ids that NotificationHelper recorded when posting.
            if (chatIdHash == lastChatNotiId) {
                lastChatNotiId = -1;
                NotificationHelper.cancelNotificationById(15880000);
            }

            if (chatIdHash == lastMessageNotiId) {
                lastMessageNotiId = -1;
                NotificationHelper.cancelNotificationById(chatIdHash);
            }
        }
    }

    public static void cancelAllNotifications() {
        ((NotificationManager) ApplicationHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .cancelAll();
    }

    public static void enqueueNotifications(List notificationItems) {
        // Each batch runs the task once. The first run to drain the queue shows the newest item,
        // and later runs find it empty and show nothing.
        pendingQueue.addAll(notificationItems);
        isReady.set(true);
        executor.execute(queueRunner);
    }

    /**
     * queue를 비우고 마지막 {@link NotificationItem}만 표시
     */
    public static boolean flushNotifications() {
        int i = pendingQueue.size();
        NotificationItem topNoti = null;

        // Polling until null also takes items added during the drain; every item except the last
        // is dropped.
        do {
            NotificationItem localNotificationItem = (NotificationItem) pendingQueue
                    .poll();

            if (localNotificationItem == null) {
                break;
            }

            topNoti = localNotificationItem;
        } while (true);

        return (topNoti != null) && showNotification(topNoti, true);
    }

    public static long getLastNotificationId() {
        // -1 means not loaded. The stored value is read here; if none is stored, the value stays
        // -1 and is read again on the next call.
        if (lastNotificationId.get() < 0L) {
            lastNotificationId.set(AppContext.getAppSettings().getLong(AppSettingKey.NOTI_LAST_NOTIFICATION_ID,
                    -1L));
        }

        return lastNotificationId.get();
    }

    public static void resetLastNotificationId() {
        lastNotificationId.set(0L);
        AppContext.getAppSettings().setLong(AppSettingKey.NOTI_LAST_NOTIFICATION_ID,
                0L);
    }

    /**
     * 표시해야하는 {@link NotificationItem}에 대해 display(send, matching, ringing)
     *
     * @param notiItem 표시할 {@link NotificationItem} 객체
     * @param mayDelayed queue에서 호출되었는지 여부
     * @return 조건이 부합하는 {@link NotificationItem}에 대해 표시 성공여부
     */
    private static synchronized boolean showNotification(NotificationItem notiItem, boolean mayDelayed) {
        boolean result = false;
        if (notiItem != null) {
            Application appObject = null;

            try {
                appObject = ApplicationHolder.getApplication();
            } catch (RuntimeException e) {
                return result;
            }

            String subTitle = notiItem.chatId;
            int notiType = notiItem.type;
            String mainTitle = notiItem.text;

            NotificationPreferences settings = NotificationPreferences
                    .getInstance();

            // Type 4 is shown regardless of the mute check, under the chat id's hash with big-text
            // style. It reports true even when no intent could be created.
            if (notiType == 4) {
                ChatHistoryRequest reqChatHistory = ChatHistoryRequest.forChat(subTitle);
                reqChatHistory.markFromNotification();
                Intent intentChatHistory = ChatHistoryActivity.createIntent(appObject, reqChatHistory);
                if (intentChatHistory != null) {
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            appObject, 0, intentChatHistory,
                            PendingIntent.FLAG_CANCEL_CURRENT);

                    NotificationHelper.showNotification(appObject,
                            2130838725, subTitle, mainTitle,
                            pendingIntent, subTitle.hashCode(), true);
                    lastMessageNotiId = subTitle.hashCode();
                }

                shouldShowPushDialog(appObject, settings);
                result = true;
            } else if (NotificationPreferences.isMuted()
                    && (notiType == 1
                    || notiType == 5
                    || NotificationPreferences.isGroupInvitationEnabled() && (notiType == 2
                    || notiType == 3))) {
                // Reached only if isMuted() is true and the type is 1 or 5, or 2 or 3 with group
                // invitations enabled, since && binds tighter than ||. Types 2 and 3 then return
                // false.
                PendingIntent pendingIntent = null;

                long notificationId = notiItem.notificationId;
                long latestNotificationId = getLastNotificationId();
                int newLastNotiId = -1;
                switch (notiType) {
                    case 1:
                        // A non-empty chat id that ChatFlagCache does not flag stops the
                        // notification.
                        if (StringUtils.isNotEmpty(subTitle)
                                && !ChatFlagCache.getInstance().isFlagged(subTitle)) {
                            return result;
                        }

                        // 이미 처리한 알림이면 표시하지 않음
                        if (notificationId == latestNotificationId) {
                            // Example: with 10 stored, id 10 is already handled and id 9 is stale,
                            // so both return false; only a queued stale item may still open the
                            // push dialog while PushState is active. Id 11 goes on.
                            return result;
                        } else if (notificationId < latestNotificationId) {
                            if (mayDelayed && PushState.isActive()) {
                                shouldShowPushDialog(appObject, settings);
                            }
                            return result;
                        }

                        ChatHistoryRequest reqNewChatHistory = ChatHistoryRequest.forChat(subTitle);
                        reqNewChatHistory.markFromNotification();

                        Intent newChatHistoryIntent = ChatHistoryActivity.createIntent(
                                appObject, reqNewChatHistory);

                        pendingIntent = PendingIntent.getActivity(
                                appObject, 0, newChatHistoryIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT);

                        newLastNotiId = subTitle.hashCode();
                        break;
                    case 2:
                        return result;
                    case 3:
                        return result;

                    case 5:
                        Intent intent5 = LineAtLaunchActivity.createNotificationIntent(
                                appObject, notiItem.launchTarget, notiItem.launchExtra);
                        pendingIntent = PendingIntent.getActivity(
                                appObject, 0, intent5,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                        break;

                    default:
                        pendingIntent = null;
                }

                // Each new notification under this shared id replaces the previous one; the
                // thumbnail id is passed only when detail display is enabled.
                NotificationHelper.showNotification(appObject,
                        2130838360,
                        NotificationPreferences.isShowDetailEnabled() ? notiItem.thumbnailId : null,
                        mainTitle, pendingIntent,
                        15880000, false);

                if (notiType == 1) {
                    shouldShowPushDialog(appObject, settings);

                    // Saving the newer id in memory and in settings makes later items with the
                    // same or a lower id count as handled.
                    if (notificationId > latestNotificationId) {
                        lastNotificationId.set(notificationId);
                        AppContext.getAppSettings().putLong(
                                AppSettingKey.NOTI_LAST_NOTIFICATION_ID,
                                lastNotificationId.get());
                    }
                } else if (notiType == 5) {
                    shouldShowPushDialog(appObject, settings);
                }

                // Type 5 leaves -1 here, so clearNotificationById no longer matches any chat for
                // the shared slot.
                lastChatNotiId = newLastNotiId;
                result = true;
            }
        }
        return result;
    }

    /**
     * Sets the push-dialog gate, then shows the item at once as not delayed; its result is
     * discarded.
     */
    public static void postNotification(NotificationItem notiItem, boolean ready) {
        isReady.set(ready);
        showNotification(notiItem, false);
    }

    /**
     * Short-circuit order means showIfNeeded runs last, and only after context, settings,
     * isMuted(), isReady and the popup preference all pass.
     */
    private static boolean shouldShowPushDialog(Context context, NotificationPreferences settings) {
        return (context != null)
                && settings != null
                && NotificationPreferences.isMuted()
                && isReady.get() && NotificationPreferences.isPopupEnabled() && PushDialogActivity.showIfNeeded(context);
    }

    static {
        NotificationQueue.class.getSimpleName();
        executor = ExecutorFactory.createSingleThreadExecutor();
        queueRunner = new NotificationFlushTask();
        lastChatNotiId = -1;
        // -1 makes the first getLastNotificationId call load the stored value.
        lastNotificationId = new AtomicLong(-1L);
        lastMessageNotiId = -1;
    }
}
