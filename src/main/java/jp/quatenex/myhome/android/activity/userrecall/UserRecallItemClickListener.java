package jp.quatenex.myhome.android.activity.userrecall;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class UserRecallItemClickListener implements AdapterView.OnItemClickListener
{

    /** The edit text. */
    final UserRecallEditText editText;

    /**
     * Instantiates a new user recall item click listener.

     * @param editText
     *            the edit text
     */
    UserRecallItemClickListener(UserRecallEditText editText)
    {
        this.editText = editText;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Replace mode, so the typed "@query" becomes the name. The same row is fetched twice.
        editText.insertMention(UserRecallAdapter.getIdFromCursor((Cursor) editText.adapter.getItem(position)), UserRecallAdapter.getNameFromCursor((Cursor) editText.adapter.getItem(position)), true);
    }
}
