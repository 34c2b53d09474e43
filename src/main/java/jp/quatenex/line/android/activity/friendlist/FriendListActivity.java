package jp.quatenex.line.android.activity.friendlist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.main.MainHeaderController;
import jp.quatenex.line.android.activity.main.TabEventBus;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialogCallbacks;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.service.LocalServiceConnectionManager;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.BadgeItemKey;
import unnamed.ChatMessage;
import unnamed.ChatNotifier;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.OperationQueueManager;
import unnamed.AsyncOperationCallback;

public class FriendListActivity extends CommonBaseActivity
{
    final Handler handler = new Handler();
    /** Contacts added, blocked, unblocked, changed or unregistered and profiles changed while the list is open: refreshList. */
    static final BadgeItemKey[] CONTACT_CHANGES = { BadgeItemKey.ADD_CONTACT, BadgeItemKey.BLOCK_CONTACT, BadgeItemKey.UNBLOCK_CONTACT,
            BadgeItemKey.UPDATE_CONTACT, BadgeItemKey.NOTIFIED_UPDATE_PROFILE, BadgeItemKey.NOTIFIED_UNREGISTER_USER };
    final ContactsChangeListener contactsChangeListener = new ContactsChangeListener(this, handler, CONTACT_CHANGES);
    Context context;
    FriendListFriendView contentView;
    FriendListFriendView friendListView;
    ProfileDialog profileDialog;
    ContactActionDialog contactActionDialog;
    ProfileDialogCallbacks profileCallbacks;
    AsyncOperationCallback blockCallback;
    boolean isTabActive;
    final TabReselectListener tabReselectListener = new TabReselectListener() {
        @Override
        public void onTabReselected()
        {
            friendListView.scrollToTop();
        }
    };

    interface TabReselectListener
    {
        void onTabReselected();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        context = this;
        // The paged search (list type 1) asks the buddy service bound here.
        LocalServiceConnectionManager.getBuddyConnection(1);
        friendListView = new FriendListFriendView(this);
        contentView = friendListView;
        friendListView.setActionListener(new FriendListProfileListener(this));
        setContentView(friendListView);
        FriendAddPopup.getInstance().setup((FrameLayout) findViewById(android.R.id.content), new AddFriendMenuListener(this));
        profileCallbacks = new ProfileDismissTask(this);
        blockCallback = new FriendListLoadCallback(this, handler);
        TabEventBus.getInstance().addListener(this, new MainTabSelectListener(this));
        OperationQueueManager.getInstance().addListener(contactsChangeListener, CONTACT_CHANGES);
        refreshList();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        isTabActive = true;
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new FriendCountUpdater(this));
    }

    @Override
    protected void onPause()
    {
        isTabActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        TabEventBus.getInstance().removeListener(this);
        OperationQueueManager.getInstance().removeListener(contactsChangeListener);
        LocalServiceConnectionManager.unbindBuddyService(1);
        if (profileDialog != null && profileDialog.isShowing())
        {
            profileDialog.dismiss();
        }
        super.onDestroy();
    }

    final void refreshList()
    {
        friendListView.refresh();
        refreshHeader();
        MainHeaderController.getInstance().setFriendCount(ChatNotifier.countFriends(DatabaseManager.getDatabase(DbType.MAIN)));
    }

    final void refreshHeader()
    {
        TextView countView = (TextView) friendListView.findViewById(R.id.friend_list_count);
        if (countView != null)
        {
            countView.setText(String.valueOf(ChatNotifier.countFriends(DatabaseManager.getDatabase(DbType.MAIN))));
        }
    }

    final void hideProgress()
    {
        FriendContactActions.getInstance().dismissProgress();
    }

    final void confirmBlockFriend(ChatMessage friend)
    {
        CommonDialogs.showCancelableConfirmDialog(context, null, getString(R.string.friends_block_confirm, friend.getBody()), new FriendBlockClickListener(this, friend), true);
    }

    final void blockFriend(String mid, AsyncOperationCallback callback)
    {
        FriendContactActions.getInstance().blockContact(this, mid, callback);
    }

    final void deleteFriend(String mid)
    {
        FriendContactActions.getInstance().hideContact(this, mid, blockCallback);
    }
}
