/*
 * CursorAdapter over the device contacts that lists either e-mail addresses or phone numbers,
 * depending on its IdentifierType, and tracks which rows have been picked. Filtering goes through
 * applyFilter, which records the newest constraint and starts the adapter's Filter. That Filter
 * calls runQuery, the adapter's own FilterQueryProvider, on a worker thread, and runQuery drops
 * results for constraints that are no longer current. Each row view is bound with the shared
 * RegisteredContactChecker and, in phone mode, with its selection state.
 */
package jp.quatenex.line.android.activity.localcontactlist;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.Filter;
import android.widget.FilterQueryProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.CollectionUtils;
import unnamed.IdentifierType;

public class LocalContactAdapter extends CursorAdapter implements FilterQueryProvider {

    // 招待方法(メール/SMS)の種別です.
    private IdentifierType mode;

    // 選択リスト.
    private List selectedContacts;

    /**
     * One checker per adapter, so loading of the registered set starts when the adapter is
     * constructed, and every row shares that set.
     */
    private final RegisteredContactChecker checker;

    /**
     * Newest constraint given to applyFilter, read and written under this adapter's lock so
     * runQuery can tell whether its result is still wanted.
     */
    private CharSequence filterText;

    public LocalContactAdapter(Context context, IdentifierType mode, List contacts)
    {
        super(context, null, true);

        // The caller's list is stored directly, so selections made here are visible through the
        // caller's own reference as well as through getSelectedContacts.
        selectedContacts = contacts;
        this.mode = mode;
        checker = new RegisteredContactChecker();

        // Registers this adapter as its own query provider, so getFilter() obtains its cursors
        // from runQuery.
        setFilterQueryProvider(this);
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        Cursor ret = null;
        Context context = ApplicationHolder.getApplication().getApplicationContext();

        IdentifierType type = mode;
        // A null constraint adds no name or number condition, so every row with a display name,
        // and for e-mail a plausible address, is returned; otherwise surrounding whitespace is
        // trimmed first.
        String condition = (constraint != null ?
                constraint.toString().trim() : null);

        StringBuilder whereClause = new StringBuilder();
        whereClause.append(Phone.DISPLAY_NAME).append(" IS NOT NULL");

        List param = new ArrayList();

        if (type == IdentifierType.EMAIL)
        {
            whereClause.append(" AND ")
            .append(Email.DATA).append(" IS NOT NULL")
            .append(" AND ")
            .append(Email.DATA).append("!=''")
            .append(" AND ")
            .append(Email.DATA).append(" LIKE ? ");
            param.add("%_@__%.__%");
        }

        if (condition != null)
        {
            // % and _ in the user's text are prefixed with a tab, the escape character declared
            // below, so they match literally; e.g. 50% becomes %50<TAB>%%, which only matches
            // names containing the literal text 50%.
            String likeCondition = "%" +
                    condition.replaceAll("%", "\t%").replace("_", "\t_") +
                    "%";

            whereClause.append(" AND (")
            .append(Phone.DISPLAY_NAME)
            .append(" LIKE ? escape '\t'");
            param.add(likeCondition);

            // Phone mode also matches the number column; the same escaped pattern is bound a
            // second time so param stays in placeholder order.
            if (type == IdentifierType.PHONE) {
                whereClause.append(" OR ")
                .append(Phone.NUMBER)
                .append(" LIKE ? escape '\t'");
                param.add(likeCondition);
            }
            whereClause.append(")");
        }

        StringBuilder sortOrder = new StringBuilder();
        // From API 11, rows that have a phonetic name sort first (is null yields false for them),
        // ordered by phonetic name and then display name; older levels sort by display name only.
        if (Build.VERSION.SDK_INT >= 11) {
            sortOrder.append(Phone.PHONETIC_NAME).append(" is null asc,");
            sortOrder.append(Phone.PHONETIC_NAME).append(" collate localized asc,");
            sortOrder.append(Phone.DISPLAY_NAME).append(" collate localized asc");
        } else {
            sortOrder.append(Phone.DISPLAY_NAME).append(" collate localized asc");
        }

        // The projection differs by mode: e-mail rows carry Email.DATA, phone rows carry PHOTO_ID
        // and NUMBER, and toggleSelection and isSelected read CONTACT_ID plus DATA or NUMBER from
        // these rows.
        ret = context.getContentResolver().query(
                (type == IdentifierType.EMAIL ? Email.CONTENT_URI :
                    Phone.CONTENT_URI),
                        (type == IdentifierType.EMAIL ? new String[] {
                                Phone._ID,
                                Phone.CONTACT_ID,
                                Phone.DISPLAY_NAME,
                                Email.DATA,
                        } :
                            new String[] {
                                Phone._ID,
                                Phone.CONTACT_ID,
                                Phone.DISPLAY_NAME,
                                Phone.PHOTO_ID,
                                Phone.NUMBER,
                        }),
                        whereClause.toString(),
                        (String[])param.toArray(new String[param.size()]),
                        sortOrder.toString());

        synchronized (this) {
            // Current means equal to the latest applyFilter constraint, or both null; a cursor
            // from an older search is closed here and null is returned in its place.
            boolean current = (constraint == null ? filterText == null : constraint.equals(filterText));
            if (!current && ret != null) {
                // 古い検索条件の結果は使われないので閉じます.
                ret.close();
            }
            ret = current ? ret : null;
        }

        return ret;
    }

    /**
     * Stores the constraint under the lock before starting the filter, so the runQuery it triggers
     * counts as current until a later call replaces it.
     */
    public final void applyFilter(CharSequence constraint, Filter.FilterListener listener) {
        synchronized (this) {
            filterText = constraint;
        }

        if (listener == null) {
            getFilter().filter(constraint);
        } else {
            getFilter().filter(constraint, listener);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View ret = null;

        // Phone rows also receive their selection state; mail rows are bound without one. The same
        // split is repeated in bindView when a row is reused.
        if (mode == IdentifierType.PHONE) {
            LocalContactInviteBySmsRowView smsRowView = new LocalContactInviteBySmsRowView(context);
            smsRowView.bind(cursor, isSelected(cursor), checker);
            ret = smsRowView;
        } else {
            LocalContactInviteByMailRowView mailRowView = new LocalContactInviteByMailRowView(context);
            mailRowView.bind(cursor, checker);
            ret = mailRowView;
        }

        return ret;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (mode == IdentifierType.PHONE) {
            LocalContactInviteBySmsRowView smsRowView = (LocalContactInviteBySmsRowView)view;
            smsRowView.bind(cursor, isSelected(cursor), checker);
        } else {
            LocalContactInviteByMailRowView mailRowView = (LocalContactInviteByMailRowView)view;
            mailRowView.bind(cursor, checker);
        }
    }

    public final int getSelectedCount()
    {
        return CollectionUtils.isEmpty(selectedContacts) ? 0 : selectedContacts.size();
    }

    public final List getSelectedContacts()
    {
        return selectedContacts;
    }

    /**
     * Also empties the caller's shared list, then notifies so the rows rebind as unselected.
     */
    public final void clearSelection()
    {
        selectedContacts.clear();
        notifyDataSetChanged();
    }


    /**
     * Adds or removes the row at position, matching on contact id plus its e-mail or number, so
     * one contact with two numbers can have each selected separately. Returns true only when the
     * row was added, and does not notify the adapter itself.
     */
    public final boolean toggleSelection(int position)
    {
        boolean isSelected = false;

        Cursor cursor = (Cursor)getItem(position);
        String contactId = cursor.getString(cursor.getColumnIndex(Phone.CONTACT_ID));
        String dataRecord = cursor.getString(cursor.getColumnIndex(
                mode == IdentifierType.EMAIL ? Email.DATA : Phone.NUMBER));

        LocalContact selectedContact = findSelected(contactId, dataRecord);
        if (selectedContact != null)
        {
            selectedContacts.remove(selectedContact);
        }
        else
        {
            String displayName = cursor.getString(cursor.getColumnIndex(
                    mode == IdentifierType.EMAIL ? Email.DISPLAY_NAME : Phone.DISPLAY_NAME));
            selectedContacts.add(new LocalContact(contactId, dataRecord, displayName));
            isSelected = true;
        }

        return isSelected;
    }

    private boolean isSelected(Cursor cursor)
    {
        String selectedUser = cursor.getString(cursor.getColumnIndex(Phone.CONTACT_ID));
        String selectedData = cursor.getString(cursor.getColumnIndex(
                mode == IdentifierType.EMAIL ? Email.DATA : Phone.NUMBER));

        return findSelected(selectedUser, selectedData) != null;
    }


    /**
     * Linear scan of the selected list; a null id or null data never matches, so such rows always
     * read as unselected.
     */
    private LocalContact findSelected(String targetId, String targetData)
    {
        LocalContact targetUser = null;

        if (targetId != null && targetData != null)
        {
            Iterator iter = selectedContacts.iterator();

            while (iter.hasNext())
            {
                targetUser = (LocalContact)iter.next();
                if (targetId.equals(targetUser.getContactId()) &&
                        targetData.equals(targetUser.getData()))
                {
                    return targetUser;
                }
            }

            targetUser = null;
        }

        return targetUser;
    }
}
