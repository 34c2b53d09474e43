/*
 * Listener on TabEventBus that keeps the main header in step with the selected tab. On
 * TAP_CHANGED, param1 is the new tab and param2 the previous one. It hides the friend-add popup
 * when leaving FRIEND, sets the header title and buttons for the new tab, and records the new tab
 * as the owner's current tab. On TOP_MENU_CANCELED it refreshes the right button when the request
 * code is 20.
 */
package jp.quatenex.line.android.activity.main;

import android.view.View;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.friendlist.FriendAddPopup;

import unnamed.AppContext;
import unnamed.ApiRuntimeException;

/**
 *
 * TabEventBusから受け取ったイベントを処理する
 *
 */
final class MainTabEventHandler
    implements TabEventListener
{
    final MainHeaderController owner;

    MainTabEventHandler(MainHeaderController owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEvent(MainTabEvent eventType, Object param1, Object param2)
    {
        switch (eventType) {
        case TAP_CHANGED: {
            if (param2 == MainTab.FRIEND) {
                FriendAddPopup.getInstance().hidePopup(false);
            }
            MainTab tab = (MainTab)param1;
            // A null param1 skips all handling, including recording currentTab.
            if (tab != null) {
                // With no header yet, the title and button updates are skipped, but currentTab is
                // still recorded below.
                if (owner.header != null) {
                    switch (tab) {
                    case FRIEND:
                        owner.updateTitle();
                        FriendAddPopup.getInstance().attachHeader(owner.header);
                        break;
                    case TALK:
                        owner.header.setTitle(R.string.talk);
                        owner.setLeftButton(null);
                        owner.updateRightButton();
                        break;
                    case TIMELINE:
                        try {
                            // If reading the account name throws ApiRuntimeException, the previous
                            // title stays; the left button and timeline buttons are still updated.
                            owner.header.setTitle(AppContext.getAccountService().getAccountDetails().getName());
                        } catch (ApiRuntimeException e) {}
                        owner.setLeftButton(null);
                        owner.updateTimeLineButton();
                        if (owner.timeLineActivity != null) {
                            owner.timeLineActivity.onTabSelected();
                        }
                        break;
                    case MORE:
                        owner.header.setTitle(R.string.more);
                        owner.setLeftButton(null);
                        owner.header.hideRightButton();
                        break;
                    }
                    // Only the timeline tab keeps the middle button; every other tab hides it
                    // here.
                    if (MainTab.TIMELINE != tab) {
                        owner.header.setMiddleButtonVisibility(View.GONE);
                    }
                }
                owner.currentTab = tab;
            }
            break;
        }
        case TOP_MENU_CANCELED: {
            // param1 must be a non-null Integer for this event; anything else throws during the
            // cast or unboxing.
            int requestCode = (Integer) param1;
            switch (requestCode) {
            case 20:
                owner.updateRightButton();
                break;
            }
            break;
        }
        }
    }
}
