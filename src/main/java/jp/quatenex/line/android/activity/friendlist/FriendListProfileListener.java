/*
 * Turns friend list clicks into profile dialogs, a context menu, block confirmations and
 * navigation for FriendListActivity. All profile paths share the activity's profileDialog field:
 * any dialog still showing there is dismissed before a new one is stored and shown. Contact
 * lookups go to the main database through ChatNotifier. The long-click and row-action paths need a
 * stored contact and do nothing when none is found.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.content.Intent;

import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.ChatMessage;
import unnamed.RemoteContact;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.EventName;
import unnamed.StatsUtil;
import unnamed.ChatNotifier;
import unnamed.BuddyInfo;

final class FriendListProfileListener implements FriendListActionListener {

    final FriendListActivity activity;

    FriendListProfileListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMemberClicked(String targetMid) {
        AppContext.getInstance().trackScreen("Friends_FriendProfile");
        AppContext.getInstance().trackEvent(TapAnalyticsEvent.FRIENDSTAB_TAP_VIVEPROFILEPOPUP_FRIENDSPROFILE);
        if (this.activity.profileDialog != null && this.activity.profileDialog.isShowing()) {
            this.activity.profileDialog.dismiss();
        }
        this.activity.profileDialog = ProfileDialog.create(this.activity, targetMid);
        // Callbacks are attached before show, and the activity's profileCallbacks object is reused
        // for every friend and member dialog.
        this.activity.profileDialog.setCallbacks(this.activity.profileCallbacks);
        this.activity.profileDialog.show();
    }

    @Override
    public final void onFriendClicked(BuddyInfo friendData) {
        if (this.activity.profileDialog != null && this.activity.profileDialog.isShowing()) {
            this.activity.profileDialog.dismiss();
        }
        // A mid already in the local contacts opens the stored profile by mid.
        if (ChatNotifier.getContact(DatabaseManager.getDatabase(DbType.MAIN), friendData.mid) != null) {
            this.activity.profileDialog = ProfileDialog.create(this.activity, friendData.mid);
        } else {
            // Not stored locally yet, so build a temporary contact from the search result
            RemoteContact contact2 = new RemoteContact();
            contact2.mid = friendData.mid;
            contact2.displayName = friendData.displayName;
            contact2.statusMessage = friendData.statusMessage;
            contact2.pictureStatus = friendData.pictureStatus;
            contact2.picturePath = friendData.picturePath;
            contact2.isTemporary = true;
            contact2.prepare();
            this.activity.profileDialog = ProfileDialog.create(this.activity, contact2);
        }
        this.activity.profileDialog.setCallbacks(this.activity.profileCallbacks);
        this.activity.profileDialog.show();
    }

    @Override
    public final void onMemberLongClicked(String targetMid) {
        ChatMessage contact2 = ChatNotifier.getContact(DatabaseManager.getDatabase(DbType.MAIN), targetMid);
        if (contact2 != null) {
            // The looked-up contact is passed twice, as the dialog's chat and as the friend its
            // actions use, and the handler is kept on the activity.
            this.activity.contactActionDialog = new FriendContextMenuHandler(this, this.activity, contact2, targetMid, contact2);
            this.activity.contactActionDialog.show();
        }
    }

    @Override
    public final void onRowAction(String targetMid) {
        // Row actions go straight to block confirmation without the context menu, and an unknown
        // mid is ignored.
        ChatMessage contact2 = ChatNotifier.getContact(DatabaseManager.getDatabase(DbType.MAIN), targetMid);
        if (contact2 != null) {
            this.activity.confirmBlockFriend(contact2);
        }
    }

    @Override
    public final void onMineClicked() {
        StatsUtil.newBuilder(EventName.FRIENDS_CLICK_MY_PROFILE_IN_FRIENDS).send();
        AppContext.getInstance().trackScreen("Friends_MyProfile");
        AppContext.getInstance().trackEvent(TapAnalyticsEvent.FRIENDSTAB_TAP_VIVEPROFILEPOPUP_MYPROFILE);
        if (this.activity.profileDialog != null && this.activity.profileDialog.isShowing()) {
            this.activity.profileDialog.dismiss();
        }
        // The my-profile dialog is created without a target and, unlike the other profile paths,
        // gets no profileCallbacks attached.
        this.activity.profileDialog = ProfileDialog.create(this.activity);
        this.activity.profileDialog.show();
    }

    @Override
    public final void onBuddyDirectoryClicked() {
        StatsUtil.newBuilder(EventName.FRIENDS_OFFICIAL_ACCOUNT_CLICK).send();
        // The buddy directory opens as a separate activity rather than a dialog, after one stats
        // event.
        this.activity.startActivity(new Intent(this.activity, FriendBuddyListActivity.class));
    }
}
