/*
 * Click handler for a search bar's cancel button: it empties the field, resets the page's query,
 * hides the cancel button and then lets the page run its own cancel action.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.view.View;
import android.widget.EditText;

final class ClearSearchClickListener
    implements View.OnClickListener
{

    ClearSearchClickListener(SearchListBase searchlistbase, EditText edittext)
    {
        page = searchlistbase;
        searchField = edittext;
    }

    @Override
    public final void onClick(View v)
    {
        // setText fires the page's SearchTextWatcher, so the trimmed empty query reaches
        // onQueryChanged and updateVisibility before the explicit null call below.
        searchField.setText("");
        page.onQueryChanged(null);
        page.setCancelVisible(false);
        page.onCancelClick(v);
    }

    final SearchListBase page;
    final EditText searchField;
}
