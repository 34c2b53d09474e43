/*
 * Watches the search field. After each edit it normalizes the whole field text, shows the clear
 * button only when the normalized text is non-empty and passes that text to the activity's search.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.text.Editable;
import android.text.TextWatcher;

import jp.quatenex.line.android.util.text.TextNormalizer;

import unnamed.StringUtils;

final class ChooseMemberSearchWatcher implements TextWatcher
{
    final ChooseMemberActivity activity;

    ChooseMemberSearchWatcher(ChooseMemberActivity chooseMemberActivity)
    {
        activity = chooseMemberActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // The text is read again from the field instead of from the editable argument.
        String s = TextNormalizer.normalize(activity.searchInput.getText().toString());
        if (StringUtils.isNotEmpty(s))
        {
            activity.searchClearButton.setShown(true);
        } else
        {
            activity.searchClearButton.setShown(false);
        }
        activity.search(s);
    }

    /**
     * Only afterTextChanged does any work; TextWatcher requires the other two callbacks.
     */
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
