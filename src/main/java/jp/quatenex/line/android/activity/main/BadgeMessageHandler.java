/*
 * Applies badge updates to the tab views on the main thread. A MSG_UPDATE_BADGE message carries a
 * BadgeType ordinal in arg1 and a value in arg2. The handler routes the value to the GnbItemView
 * in the controller's tabViews array, indexed by MainTab.getIndex. The controller is referenced
 * weakly, so messages that arrive after it is gone are dropped.
 */
package jp.quatenex.line.android.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 *
 * バッジ数の更新メッセージをUIスレッドでタブに反映する
 *
 */
final class BadgeMessageHandler extends Handler
{

    private final Reference ownerRef;

    BadgeMessageHandler(MainTabController tabs)
    {
        super(Looper.getMainLooper());  // UIスレッドで動くようにする
        this.ownerRef = new WeakReference<MainTabController>(tabs);
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        final MainTabController tabs = (MainTabController)ownerRef.get();
        if (tabs != null) {
            switch (msg.what) {
            case MSG_UPDATE_BADGE:
                BadgeType badgeType = null;
                try {
                    // An arg1 outside the enum's ordinal range throws and the message is dropped;
                    // with six constants, arg1 = 6 or -1 fails the array lookup.
                    badgeType = BadgeType.values()[msg.arg1];
                } catch (Exception ignore) {
                    break;
                }
                int arg2 = msg.arg2;
                switch (badgeType) {
                case FRIEND:
                    tabs.tabViews[MainTab.FRIEND.getIndex()].setBadgeCount(arg2);
                    break;
                case TALK:
                    tabs.tabViews[MainTab.TALK.getIndex()].setBadgeCount(arg2);
                    break;
                case TIMELINE_BADGE:
                    // TIMELINE_BADGE and TIMELINE_HAS_NEW_POST both target the timeline tab view:
                    // one sets its count and the other its new-post marker.
                    tabs.tabViews[MainTab.TIMELINE.getIndex()].setBadgeCount(arg2);
                    break;
                case TIMELINE_HAS_NEW_POST:
                    // Here arg2 is a flag rather than a count: only the value 1 shows the new-post
                    // marker, and any other value hides it.
                    tabs.tabViews[MainTab.TIMELINE.getIndex()].setNewPostVisible(arg2 == 1);
                    break;
                case MORE:
                    tabs.tabViews[MainTab.MORE.getIndex()].setBadgeCount(arg2);
                    break;
                case NOTICENTER:
                    MainHeaderController.getInstance();
                    break;
                }
                break;
            }
        }
    }

    /**
     * Value the sender must put in Message.what for the update to be applied; messages with any
     * other what are ignored.
     */
    static final int MSG_UPDATE_BADGE = 1;
}
