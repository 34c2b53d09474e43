/*
 * List adapter that shows one row per field of a database record, each with a name, a value and an
 * action button. Rows are recycled through a view holder kept in the view's tag, and every bind
 * rewrites the row's views so no stale content survives. The button's click listener depends on
 * the field's action kind; the three listeners are created lazily and shared by all rows, and the
 * button's tag holds the field's value.
 */
package jp.quatenex.line.android.activity.test;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class DbRecordViewerAdapter extends BaseAdapter
{
  final DbRecordViewerActivity activity;
  /**
   * Never null: a null array is replaced by an empty one, so getCount returns zero rather than
   * failing.
   */
  private final DbRecordViewerActivity.DbRecordViewerField[] fields;
  /**
   * Created on first use in getView and reused for every later row of the same kind.
   */
  private View.OnClickListener otherClickListener;
  private View.OnClickListener roomClickListener;
  private View.OnClickListener userClickListener;

  DbRecordViewerAdapter(DbRecordViewerActivity activity, DbRecordViewerActivity.DbRecordViewerField[] fields)
  {
    this.activity = activity;
    if (fields == null)
    {
      this.fields = new DbRecordViewerActivity.DbRecordViewerField[0];
      return;
    }
    this.fields = fields;
  }

  // Returns null when the position is out of range.
  private DbRecordViewerActivity.DbRecordViewerField getField(int position)
  {
    DbRecordViewerActivity.DbRecordViewerField field = null;
    try
    {
      field = this.fields[position];
      return field;
    }
    catch (Exception e)
    {
      // Logs the failure with its stack trace instead of throwing into the list view.
      Log.e("DbRecordViewerActivity", "", e);
    }
    return field;
  }

  @Override
  public final int getCount()
  {
    return this.fields.length;
  }

  @Override
  public final Object getItem(int position)
  {
    return getField(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    DbRecordViewerHolder holder;
    if (convertView == null)
    {
      // A new row is inflated only when nothing can be recycled; the holder caches its three child
      // views so later binds skip findViewById.
      convertView = ((LayoutInflater)ApplicationHolder.getApplication().getSystemService("layout_inflater")).inflate(2130903261, null);
      holder = new DbRecordViewerHolder();
      holder.nameView = ((TextView)convertView.findViewById(2131624923));
      holder.valueView = ((TextView)convertView.findViewById(2131624924));
      holder.actionButton = ((Button)convertView.findViewById(2131624925));
      convertView.setTag(holder);
    }
    else
    {
      holder = (DbRecordViewerHolder)convertView.getTag();
    }
    // Stored in the holder so the row always refers to the field it currently shows.
    holder.field = getField(position);
    // An out-of-range position shows "unknown" and hides the button, so a
    // recycled row cannot act on an old value.
    if (holder.field == null)
    {
      holder.nameView.setText("unknown");
      holder.valueView.setText("unknown");
      holder.actionButton.setVisibility(View.GONE);
      return convertView;
    }
    holder.nameView.setText((CharSequence)holder.field.name);
    holder.valueView.setText((CharSequence)holder.field.value);
    // Made visible again because a recycled row may have been hidden for an unknown field.
    holder.actionButton.setVisibility(View.VISIBLE);
    holder.actionButton.setText(holder.field.action.toString());
    Button button = holder.actionButton;
    DbRecordViewerActivity.DbRecordViewerField field = holder.field;
    View.OnClickListener listener;
    // USER_MID and ROOM_MID get their own listeners; every other action falls back to the
    // copy-to-clipboard listener.
    switch (field.action)
    {
    case USER_MID:
      if (this.userClickListener == null)
        this.userClickListener = new UserMidClickListener(this);
      listener = this.userClickListener;
      break;
    case ROOM_MID:
      if (this.roomClickListener == null)
        this.roomClickListener = new RoomMidClickListener(this);
      listener = this.roomClickListener;
      break;
    default:
      if (this.otherClickListener == null)
        this.otherClickListener = new CopyToClipboardClickListener(this);
      listener = this.otherClickListener;
      break;
    }
    button.setOnClickListener(listener);
    // The tag is reset on each bind, so it always matches the field the row currently shows, even
    // though the listener is shared.
    holder.actionButton.setTag(holder.field.value);
    return convertView;
  }
}
