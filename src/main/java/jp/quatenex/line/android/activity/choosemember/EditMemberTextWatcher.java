/*
 * Reacts only after each edit: it trims the field's text, enables the done button only when
 * something is left, and reports the trimmed text to the activity.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.text.Editable;
import android.text.TextWatcher;

import unnamed.StringUtils;
import jp.quatenex.line.android.util.text.TextTrimmer;

final class EditMemberTextWatcher implements TextWatcher
{
    final EditMemberActivity activity;

    EditMemberTextWatcher(EditMemberActivity bridge)
    {
        this.activity = bridge;
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Nothing happens, and the button is left as it was, when the field or its text is
        // missing.
        if (activity.editText != null && activity.editText.getText() != null)
        {
            String s = TextTrimmer.trim(activity.editText.getText().toString());
            if (StringUtils.isNotEmpty(s))
            {
                activity.doneButton.setActive(true);
            } else
            {
                activity.doneButton.setActive(false);
            }
            // Empty results are reported as null, so onTextEdited gets either null or a non-empty
            // string.
            if (!StringUtils.isNotEmpty(s))
            {
                s = null;
            }
            activity.onTextEdited(s);
            return;
        } else
        {
            return;
        }
    }
}
