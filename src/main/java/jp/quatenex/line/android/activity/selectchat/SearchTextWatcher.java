/*
 * Text watcher that turns each edit of a search field into a trimmed query for its SearchListBase.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import jp.quatenex.line.android.util.text.TextTrimmer;

import unnamed.StringUtils;

final class SearchTextWatcher
    implements TextWatcher
{

    SearchTextWatcher(SearchListBase searchlistbase, EditText edittext)
    {
        page = searchlistbase;
        searchField = edittext;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // Reads the field itself rather than s, and acts only after the edit is complete.
        String query = TextTrimmer.trim(searchField.getText().toString());
        if (StringUtils.isNotEmpty(query))
        {
            // Whitespace-only input trims to empty and hides the cancel button.
            page.setCancelVisible(true);
        } else
        {
            page.setCancelVisible(false);
        }
        // onQueryChanged must run before updateVisibility so the adapter count and the page's
        // empty-text flag are current when visibility is chosen.
        page.onQueryChanged(query);
        page.updateVisibility();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    final SearchListBase page;
    final EditText searchField;
}
