/*
 * Caps the group name at 20 Unicode code points, refreshes the count text and, in edit mode, flags
 * a name change. None of this runs unless the ignoreChanges flag is true.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.text.Editable;
import android.text.TextWatcher;

final class GroupNameTextWatcher
    implements TextWatcher
{
    final CreatePrivacyGroupActivity activity;

    GroupNameTextWatcher(CreatePrivacyGroupActivity activity)
    {
        super();
        this.activity = activity;
        ignoreChanges = true;
    }

    @Override
    public final void beforeTextChanged(CharSequence chars, int start, int before, int count)
    {
    }

    @Override
    public final void onTextChanged(CharSequence chars, int start, int before, int count)
    {
        if (ignoreChanges)
        {
            String groupName = chars.toString();
            if (groupName.codePointCount(0, groupName.length()) > 20)
            {
                // The flag is cleared while trimming so the nested onTextChanged fired by
                // editable.delete is skipped. For example, a 23-code-point name is cut at the
                // offset of code point 20, deleting the last 3; counting code points keeps
                // surrogate pairs whole.
                ignoreChanges = false;
                Editable editable = activity.groupNameEdit.getEditableText();
                int trimPos = groupName.offsetByCodePoints(0, 20);
                editable.delete(trimPos, groupName.length());
                ignoreChanges = true;
            }
            activity.updateCountText();
            if (activity.editMode && !chars.toString().equals(activity.privacyGroup.label))
            {
                // In edit mode only a name that differs from the saved label counts as a change
                activity.backConfirmed = true;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    private boolean ignoreChanges;
}
