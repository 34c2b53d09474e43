/*
 * Runnable that reads, or in clear mode resets, the stored count behind one badge type and passes
 * the result to the owning MainTabController through updateBadge. Each type has its own source:
 * the main database's chat-notifier counters, ChatBo, app settings or the notice center helper.
 * The controller is held only weakly, so if it has been collected by the time the task finishes,
 * the result is dropped.
 */
package jp.quatenex.line.android.activity.main;

import java.lang.ref.WeakReference;

import unnamed.AppSettings;
import unnamed.AppContext;
import unnamed.AppSettingKey;
import unnamed.ChatBo;
import unnamed.ChatNotifier;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.NoticeCenterHelper;

/**
 *
 * バッジ数を取得(またはクリア)してタブに通知する
 *
 */
final class BadgeCountLoader
    implements Runnable
{
    private final WeakReference ownerRef;
    final BadgeType badgeType;             // どのBadgeの処理か識別する
    /**
     * When true, the FRIEND, TIMELINE_BADGE and MORE cases write zero to their stores and report
     * 0; the other types ignore this flag and only read.
     */
    final boolean clearMode;
    private static final ChatBo chatBo = new ChatBo();


    BadgeCountLoader(MainTabController tabs, BadgeType badgeType, boolean clearMode)
    {
        this.ownerRef = new WeakReference<MainTabController>(tabs);
        this.badgeType = badgeType;
        this.clearMode = clearMode;
    }

    @Override
    public final void run()
    {

        // -1 means no result; it survives only if badgeType matches no case, and the check below
        // then skips the update.
        int count = -1;
        switch (badgeType) {
        case FRIEND:
            if (clearMode) {
                // Clearing resets both the new count and the has-new flag in the writable main
                // database, so the next read also sees zero.
                ChatNotifier.resetNewCount(DatabaseManager.getWritableDatabase(DbType.MAIN));
                ChatNotifier.setHasNew(DatabaseManager.getWritableDatabase(DbType.MAIN), false);
                count = 0;
            } else {
                count = ChatNotifier.getNewCount(DatabaseManager.getReadableDatabase(DbType.MAIN));
            }
            break;
        case TALK:
            count = ChatBo.getChatCount();
            break;
        case TIMELINE_BADGE:
            if (clearMode) {
                AppSettings.setTimelineBadgeCount(0);
                count = 0;
            } else {
                count = AppSettings.getTimelineBadgeCount();
            }
            break;
        case TIMELINE_HAS_NEW_POST:
            count = 2;
            break;
        case NOTICENTER:
            count = NoticeCenterHelper.getUnreadCount();
            break;
        case MORE:
            if (clearMode) {
                AppContext.getIntSettings().putInt(AppSettingKey.APP_MORE_TAB_BADGECOUNT, 0);
                count = 0;
            } else {
                count = AppContext.getIntSettings().getInt(AppSettingKey.APP_MORE_TAB_BADGECOUNT, 0);
            }
            break;
        }

        // Any count of zero or more is delivered, including the 0 from a clear.
        if (count >= 0) {
            final MainTabController tabs = (MainTabController)ownerRef.get();
            if (tabs != null) {
                tabs.updateBadge(badgeType, count);
            }
        }
    }
}
