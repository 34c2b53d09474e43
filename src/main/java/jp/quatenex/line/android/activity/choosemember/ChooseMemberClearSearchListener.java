/*
 * Clears the search on a button tap: it empties the search field, resets the member adapter's
 * filter, hides the clear button and closes the soft keyboard for the tapped view's window.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ChooseMemberClearSearchListener
    implements android.view.View.OnClickListener
{
    final ChooseMemberActivity activity;

    ChooseMemberClearSearchListener(ChooseMemberActivity chooseMemberActivity)
    {
        activity = chooseMemberActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.searchInput.setText("");
        // With null, filter rebuilds the unfiltered list only if a search text was active, and
        // otherwise does nothing.
        activity.memberAdapter.filter(null);
        activity.searchClearButton.setShown(false);
        ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
