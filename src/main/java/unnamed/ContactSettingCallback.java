package unnamed;

import android.widget.Toast;

import jp.quatenex.line.android.util.ErrorDialogs;

/**
 * Reports the result of a single unhide or delete update back to the fragment, built on the
 * fragment's handler.
 */
final class ContactSettingCallback extends WeakHandlerResultCallback
{

    public ContactSettingCallback(HiddenContactsFragment hiddenContactsFragment, String s)
    {
        super(hiddenContactsFragment.handler);
        fragment = hiddenContactsFragment;
        message = s;
    }

    @Override
    public final void onResult(ChatEvent event)
    {
        // No UI work once the activity is finishing.
        if(!fragment.activity.isFinishing())
        {
            fragment.dismissProgress();
            // An empty message means no toast, but the list is reloaded either way. Duration 0 is
            // Toast.LENGTH_SHORT.
            if(StringUtils.isNotEmpty(message))
                Toast.makeText(fragment.context, message, 0).show();
            fragment.refreshContacts();
        }
    }

    @Override
    public final void onError(Throwable throwable)
    {
        // Same finishing check; closes the progress dialog, then shows the error.
        if(!fragment.activity.isFinishing())
        {
            fragment.dismissProgress();
            ErrorDialogs.createErrorDialog(fragment.context, throwable, null);
        }
    }

    final String message;
    final HiddenContactsFragment fragment;
}
