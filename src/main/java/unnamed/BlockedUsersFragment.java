/*
 * Settings screen that lists the contacts returned by BlockListBo.getBlockList and offers
 * per-contact actions. A row's button goes through UnblockClickListener to showActionDialog, and
 * the dialog's choice calls unblockContact or removeContactSetting. Each of those shows a blocking
 * progress dialog and runs an async task whose UnblockCallback dismisses the progress, shows a
 * toast and calls refreshList. While the screen is resumed, a ContactChangeObserver registered
 * with OperationQueueManager also calls refreshList on block, unblock and unregister events. The
 * view and adapter fields are set in onCreateView, and every later method relies on them.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.model.ContactModel;

/**
 * 이 기기의 사용자가 친구를 차단한 것과 관련한 설정
 */
public final class BlockedUsersFragment extends BaseSettingsFragment
{
    /**
     * Handed to the observer and to each UnblockCallback so they can deliver their work on it.
     */
    final Handler handler = new Handler();
    Context context;
    SettingsBaseFragmentActivity activity;
    View rootView;
    private ListView listView;
    private TextView emptyView;
    private ProgressDialog progressDialog;
    private ActionChoiceDialog actionDialog;
    private BlockedUserAdapter adapter;
    /**
     * Built with no badge keys; the keys it listens for are given when it is added in onResume.
     */
    private final EventListener observer = new ContactChangeObserver(this, handler);

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        this.context = getActivity();
        this.activity = ((SettingsBaseFragmentActivity) getActivity());
        this.rootView = paramLayoutInflater.inflate(2130903523, paramViewGroup, false);
        Header localHeader = (Header)this.rootView.findViewById(2131623956);
        localHeader.setTitle(getString(2131166974));

        this.adapter = new BlockedUserAdapter(this, this.activity);

        this.listView = ((ListView)this.rootView.findViewById(2131625905));
        this.listView.setDivider(null);
        this.listView.setAdapter(this.adapter);

        this.emptyView = ((TextView)this.rootView.findViewById(2131625906));
        this.emptyView.setText(2131166603);
        // Hidden (GONE) until refreshList finds the block list empty.
        this.emptyView.setVisibility(View.GONE);

        return this.rootView;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Refreshing on every resume picks up changes made while paused, when the observer is not
        // registered.
        refreshList();
        // Paired with removeListener in onPause, so list updates arrive only while the screen is
        // resumed.
        OperationQueueManager.getInstance().addListener(this.observer, BadgeItemKey.BLOCK_CONTACT, BadgeItemKey.UNBLOCK_CONTACT, BadgeItemKey.NOTIFIED_UNREGISTER_USER);
        AccountSession.getInstance().trackScreen("Settings_Friends_BlockedUsers");
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        OperationQueueManager.getInstance().removeListener(this.observer);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Clears the avatar drawable of each row still attached to the list, skipping any child
        // whose tag is not a BlockedUserViewHolder.
        for (int i = 0; i < this.listView.getChildCount(); i++)
        {
            View localView = this.listView.getChildAt(i);
            if ((localView == null) || (!(localView.getTag() instanceof BlockedUserViewHolder)))
                continue;
            BlockedUserViewHolder localBlockedUserViewHolder = (BlockedUserViewHolder)localView.getTag();
            localBlockedUserViewHolder.avatar.setImageDrawable(null);
        }

        // Closes any open action or progress dialog before the fragment goes away.
        if (this.actionDialog != null)
            this.actionDialog.dismiss();
        dismissProgress();
    }


    /**
     * Rebuilds the adapter from the block list. A null or empty list
     * shows the empty text instead of the list.
     */
    final void refreshList()
    {
        List<ContactModel> contactList = BlockListBo.getBlockList();
        if ((contactList != null) && (!contactList.isEmpty()))
        {
            // Clearing first keeps repeated refreshes from adding the same contacts twice.
            this.adapter.clear();
            for (ContactModel contact : contactList)
                adapter.add(contact);
            this.adapter.notifyDataSetChanged();
            this.listView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        else
        {
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks the contact up by mid in the main database and uses its body text as the dialog title.
     * If no contact is found, no dialog is shown.
     */
    final void showActionDialog(String mid)
    {
        ChatMessage contact = ChatNotifier.getContact(DatabaseManager.getDatabase(DbType.MAIN), mid);
        if (contact != null)
        {
            // The field keeps the latest dialog so that onDestroy can dismiss it.
            this.actionDialog = new BlockedUserDialog(this, this.context, contact.getBody(), contact);
            this.actionDialog.show();
        }
    }


    final void unblockContact(ChatMessage contact)
    {
        // showProgress returns false when a progress dialog is already showing. In that case an
        // error dialog is shown instead of starting a second task.
        if (showProgress())
        {
            // The success text is formatted with the contact's body. UnblockCallback later shows
            // it as a toast and dismisses the progress dialog.
            AsyncTaskRunner.getInstance().execute(new UnblockContactTask(contact.getName(), new UnblockCallback(this, getString(2131166975, new Object[] { contact.getBody() }))));
        }
        else
        {
            CommonDialogs.showUnknownErrorDialog(this.context, null);
        }
    }


    final void removeContactSetting(ChatMessage contact)
    {
        if (showProgress())
        {
            // Deletion is requested as a contact-setting update that carries the delete setting
            // with the string value "true".
            AsyncTaskRunner.getInstance().execute(new UpdateContactTask(contact.getName(), ContactSetting.CONTACT_SETTING_DELETE, "true", new UnblockCallback(this, getString(2131167017, new Object[] { contact.getBody() }))));
        }
        else
        {
            CommonDialogs.showUnknownErrorDialog(this.context, null);
        }
    }

    /**
     * Returns true only when it has just shown a new non-cancelable progress dialog. If one is
     * already showing, it returns false and changes nothing.
     */
    private boolean showProgress()
    {
        boolean bool = false;
        if ((this.progressDialog == null) || (!this.progressDialog.isShowing()))
        {
            ProgressDialog localProgressDialog = new ProgressDialog(this.context);
            this.progressDialog = localProgressDialog;
            this.progressDialog.setMessage(getString(2131166675));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            bool = true;
        }
        return bool;
    }

    /**
     * May be called when no dialog exists. An IllegalArgumentException from dismiss is swallowed,
     * and the field is always cleared, so the next showProgress builds a fresh dialog.
     */
    final void dismissProgress()
    {
        if (this.progressDialog != null)
            try
            {
                if (this.progressDialog.isShowing())
                    this.progressDialog.dismiss();
            }
            catch (IllegalArgumentException localIllegalArgumentException)
            {
            }
            finally
            {
                this.progressDialog = null;
            }
    }
}
