/*
 * On the member-description dialog's click, records in the MYHOME preferences that the description
 * was shown, then starts member selection. The flag is written first, whichever button was
 * pressed.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.DialogInterface;

import unnamed.PrefFile;
import unnamed.PreferenceProvider;
import unnamed.SnapMoviePrefs;

final class DescriptionDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final CreatePrivacyGroupActivity activity;

    DescriptionDialogClickListener(CreatePrivacyGroupActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        SnapMoviePrefs.putBoolean(PreferenceProvider.getPreferences(PrefFile.MYHOME), "privacy_add_group_member_description_shown", true);
        activity.startSelectMember();
    }
}
