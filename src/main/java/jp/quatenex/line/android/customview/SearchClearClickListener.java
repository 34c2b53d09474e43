/*
 * Any click on the attached view clears the search box text through SearchBoxView.clearText.
 */
package jp.quatenex.line.android.customview;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener
{
	
    final SearchBoxView view;

    SearchClearClickListener(final SearchBoxView view)
    {
        this.view = view;
    }

    @Override
    public final void onClick(final View v)
    {
        view.clearText();
    }
}
