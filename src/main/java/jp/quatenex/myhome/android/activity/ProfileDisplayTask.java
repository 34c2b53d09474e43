/*
 * Runs on the UI thread, picks one of three outcomes from the contact lookup and calls the
 * callback exactly once.
 */
package jp.quatenex.myhome.android.activity;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;
import jp.quatenex.myhome.android.model.User;

import unnamed.ChatMessage;
import unnamed.CommonDialogBuilder;
import unnamed.ContactRelation;
import unnamed.ContactStatus;

final class ProfileDisplayTask implements Runnable
{
    final ProfileCheckTask parent;
    final ChatMessage contact;

    ProfileDisplayTask(ProfileCheckTask task, ChatMessage chatmessage)
    {
        parent = task;
        contact = chatmessage;
    }

    @Override
    public final void run()
    {
        // With no contact, or one that is not registered and has normal status, a dialog offers a
        // timeline request, and confirming runs ConfirmClickListener with the post writer's mid.
        // The callback gets true as soon as the dialog is shown, not when it is answered.
        if (contact == null || (contact.getRegisterState() == ContactRelation.NOT_REGISTERED && contact.getContactStatus() == ContactStatus.NORMAL)) {
            Activity activity = parent.activity;
            User user = parent.user;
            String authorMid = parent.post.writer.mid;
            new CommonDialogBuilder(activity)
                .setMessage(activity.getString(R.string.myhome_post_move_profile_to_timeline_dialog_body, user.getDisplayName(), user.getDisplayName()))
                .setPositiveButton(R.string.myhome_post_move_profile_to_timeline_dialog_button_pos, new ConfirmClickListener(activity, user, authorMid))
                .setNegativeButton(R.string.cancel, null)
                .show();
            parent.callback.onResult(true);
            return;
        }
        
        // A visible contact, or one with unregistered status, is left to the caller and reported
        // as false.
        if (contact.isContactVisible() || contact.getContactStatus() == ContactStatus.UNREGISTERED) {
            parent.callback.onResult(false);
        } else {
            // If a view has focus, the soft keyboard is hidden before the profile dialog opens;
            // the callback then gets true.
            if (parent.activity.getCurrentFocus() != null) {
                InputMethodManager inputmethodmanager = (InputMethodManager)parent.activity.getSystemService("input_method");
                inputmethodmanager.hideSoftInputFromWindow(parent.activity.getCurrentFocus().getWindowToken(), 0);
            }
            ProfileDialog.create(parent.activity, contact.getName()).show();
            parent.callback.onResult(true);
        }
    }
}
