/*
 * Starts the field-edit screen for the shown contact's name, first logging a tap event when the
 * dialog came from a friend profile.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

import unnamed.AppContext;
import unnamed.TapAnalyticsEvent;
import unnamed.FieldEditFragment;

final class EditNameClickListener
    implements android.view.View.OnClickListener
{
    final ProfileDialog dialog;
    
    
    EditNameClickListener(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }

    @Override
    public final void onClick(View v)
    {
        if (dialog.fromFriendProfile)
        {
            AppContext.getAnalytics().log(TapAnalyticsEvent.FRIENDPROFILE_TAP_PROFILEPOPUPFUNCTION_POPUPEDITNAME);
        }
        // Nothing opens without a contact; editNameStarted is set first to mark on the dialog that
        // a name edit was begun.
        if (dialog.contact != null)
        {
            dialog.editNameStarted = true;
            dialog.context.startActivity(FieldEditFragment.createIntent(dialog.context, dialog.contact.getMid()));
        }
    }
}
