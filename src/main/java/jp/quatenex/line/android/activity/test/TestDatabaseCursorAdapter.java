/*
 * CursorAdapter that shows one database row per list item as plain text, taken from the row's name
 * column.
 */
package jp.quatenex.line.android.activity.test;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class TestDatabaseCursorAdapter extends android.support.v4.widget.CursorAdapter
{
	final TestDatabaseViewerActivity owner;
	
	TestDatabaseCursorAdapter(TestDatabaseViewerActivity owner, Context context, Cursor cursor)
	{
		super(context, cursor);
		this.owner = owner;
	}
	
	@Override
	public final void bindView(View view, Context context, Cursor cursor)
	{
		// The cast holds only while TestDatabaseViewerActivity.createListItemView returns a
		// TextView.
		TextView textView = (TextView) view;
        // The cursor must contain a column called name, since its index is looked up on every
        // bind.
        textView.setText(cursor.getString(cursor.getColumnIndex("name")));
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewGroup)
    {
        return TestDatabaseViewerActivity.createListItemView(context);
    }
}
