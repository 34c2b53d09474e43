/*
 * Forwards each completed text edit to SearchBoxView.handleTextChanged.
 */
package jp.quatenex.line.android.customview;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher
{
	
    final SearchBoxView view;

    SearchTextWatcher(final SearchBoxView view)
    {
        super();
        this.view = view;
    }

    @Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
    }

    @Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    @Override
	public final void afterTextChanged(final Editable s)
    {
        // afterTextChanged runs after the change has been applied, so the box sees the final text;
        // the other two callbacks do nothing.
        view.handleTextChanged();
    }
}
