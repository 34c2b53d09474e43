package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.common.view.header.Header;

/**
 * Lists hidden contacts. Each row's button opens a dialog to unhide or delete that contact, with a
 * blocking progress dialog while the update runs.
 */
public final class HiddenContactsFragment extends BaseSettingsFragment
{

    /**
     * Only contact updates trigger a reload of the list.
     */
    private static final BadgeItemKey[] UPDATE_KEYS = {
        BadgeItemKey.UPDATE_CONTACT
    };
    final Handler handler = new Handler();
    Context context;
    SettingsBaseFragmentActivity activity;
    View rootView;
    private ListView listView;
    private ContactListAdapter adapter;
    private ActionDialog actionDialog;
    private ProgressDialog progressDialog;
    private TextView emptyView;
    private final EventListener operationListener = new HiddenContactsEventListener(this);

    public HiddenContactsFragment()
    {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        activity = (SettingsBaseFragmentActivity)getActivity();
        rootView = inflater.inflate(2130903538, container, false);
        Header headerView = (Header)rootView.findViewById(2131623956);
        headerView.setTitle(getString(2131167032));
        adapter = new ContactListAdapter(this, activity);
        listView = (ListView)rootView.findViewById(2131625930);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        emptyView = (TextView)rootView.findViewById(2131625931);
        emptyView.setText(2131166604);
        // Starts GONE until refreshContacts decides which of the list and the empty view is
        // shown.
        emptyView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        refreshContacts();
        OperationQueueManager.getInstance().addListener(operationListener, UPDATE_KEYS);
        AppContext.getTracker().trackView("Settings_Friends_HiddenUsers");
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        OperationQueueManager.getInstance().removeListener(operationListener);
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // Clears images only from rows currently attached to the list.
        for(int pos = 0; pos < listView.getChildCount(); pos++)
        {
            View item = listView.getChildAt(pos);
            if(item != null && (item.getTag() instanceof ContactViewHolder))
                ((ContactViewHolder)item.getTag()).thumbnail.setImageDrawable(null);
        }

        // Closes any open action and progress dialogs.
        if(actionDialog != null)
            actionDialog.dismiss();
        dismissProgress();
    }

    final void refreshContacts()
    {
        SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
        Cursor cursor = ChatNotifier.getHiddenContacts(db);
        // On a fresh cursor moveToNext() lands on the first row. loadContacts reads that row
        // before advancing, so the cursor must not be moved again before the call.
        if(cursor.moveToNext())
        {
            adapter.loadContacts(cursor);
            adapter.notifyDataSetChanged();
            // Exactly one of the list and the empty view is shown.
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else
        {
            cursor.close();
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    final void showActionDialog(String mid)
    {
        ChatMessage contact = null;
        SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
        contact = ChatNotifier.getContact(db, mid);
        // An unknown mid opens nothing.
        if(contact != null)
        {
            actionDialog = new ContactActionDialog(this, context, contact.getBody(), contact);
            actionDialog.show();
        }
    }

    /**
     * Sets the hide setting to "false". The success toast is formatted with contact.getBody().
     * Only one update runs at a time: if a progress dialog is already showing, an error dialog
     * appears and no task starts.
     */
    final void unhideContact(ChatMessage contact)
    {
        if(showProgress())
            AsyncTaskRunner.getInstance().execute(new UpdateContactTask(contact.getName(), ContactSetting.CONTACT_SETTING_CONTACT_HIDE, "false", new ContactSettingCallback(this, getString(2131167173, new Object[] {
                contact.getBody()
            }))));
        else
            CommonDialogs.showUnknownErrorDialog(context, null);
    }

    /**
     * Sends the delete setting with "true". The one-update guard and the toast formatting work the
     * same way as in unhideContact.
     */
    final void deleteContact(ChatMessage contact)
    {
        if(showProgress())
            AsyncTaskRunner.getInstance().execute(new UpdateContactTask(contact.getName(), ContactSetting.CONTACT_SETTING_DELETE, "true", new ContactSettingCallback(this, getString(2131167017, new Object[] {
                contact.getBody()
            }))));
        else
            CommonDialogs.showUnknownErrorDialog(context, null);
    }

    /**
     * Returns true only when a new dialog was shown. It is not cancelable, so it stays up until
     * dismissProgress runs.
     */
    private boolean showProgress()
    {
        if(progressDialog == null || !progressDialog.isShowing())
        {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(2131166675));
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(null);
            progressDialog.show();
            return true;
        } else
        {
            return false;
        }
    }

    final void dismissProgress()
    {
        if(progressDialog != null)
        {
            try
            {
                // Dismissing after the window is detached can throw IllegalArgumentException,
                // which is ignored. The field is nulled either way, so showProgress can create a
                // fresh dialog.
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            catch(IllegalArgumentException e) { }
            finally
            {
                progressDialog = null;
            }
        }
    }
}
