package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;
import jp.quatenex.line.android.model.ContactModel;

/**
 * Backs the hidden-contacts list with ContactModel read from a cursor; item ids are positions.
 */
final class ContactListAdapter extends BaseAdapter
{

    @Override
    public final Object getItem(int pos)
    {
        return getContact(pos);
    }

    ContactListAdapter(HiddenContactsFragment fragment, Activity activity)
    {
        super();
        clickListener = new ContactRowClickListener(this);
        this.fragment = fragment;
        layoutInflater = activity.getLayoutInflater();
        contacts = new ArrayList();
    }

    /**
     * Precondition: the cursor already sits on its first row, so the do-while reads that row
     * before advancing. Replaces all previous contacts and closes the cursor, ignoring failures on
     * close.
     */
    public final void loadContacts(Cursor cursor)
    {
        contacts.clear();
        do
        {
            ContactModel contact = new ContactModel();
            contact.setMid(cursor.getString(cursor.getColumnIndex("m_id")));
            contact.setDisplayName(cursor.getString(cursor.getColumnIndex("name")));
            contact.setPictureStatus(cursor.getString(cursor.getColumnIndex("picture_status")));
            contact.setPicturePath(cursor.getString(cursor.getColumnIndex("picture_path")));
            contact.setStatusMessage(cursor.getString(cursor.getColumnIndex("status_msg")));
            contacts.add(contact);
        } while(cursor.moveToNext());
        try
        {
            cursor.close();
        }
        catch(Exception e) { }
    }

    private ContactModel getContact(int pos)
    {
        return (ContactModel)contacts.get(pos);
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup viewGroup)
    {
        ContactViewHolder holder;
        View view;
        // Recycled rows carry their ContactViewHolder as the tag; new rows get one when inflated.
        if(convertView != null)
        {
            holder = (ContactViewHolder)convertView.getTag();
            view = convertView;
        } else
        {
            view = layoutInflater.inflate(2130903539, null);
            holder = new ContactViewHolder(view);
            view.setTag(holder);
        }
        ContactModel contact = getContact(pos);
        // ContactRowClickListener reads the contact from this tag on click.
        holder.actionButton.setTag(contact);
        ThumbImageView v = holder.thumbnail;
        String s = contact.getMid();
        String s1 = contact.getPictureStatus();
        String s2 = contact.getPicturePath();
        ThumbType type = ThumbType.FRIEND_LIST;
        v.setProfileImage(s, s1, s2, type);
        TextView t = holder.nameText;
        String s3 = contact.getDisplayName();
        t.setText(s3);
        TextView u = holder.statusText;
        String s4 = contact.getStatusMessage();
        u.setText(s4);
        holder.actionButton.setTag(contact);
        // One listener is shared by all rows; the row is identified by the tag, not the listener.
        holder.actionButton.setOnClickListener(clickListener);
        return view;
    }

    @Override
    public final int getCount()
    {
        return contacts.size();
    }

    @Override
    public final long getItemId(int pos)
    {
        return (long)pos;
    }

    private final View.OnClickListener clickListener;
    final HiddenContactsFragment fragment;
    private final LayoutInflater layoutInflater;
    private ArrayList contacts;
}
