/*
 * Receives the result of revoking a channel from the detail screen.
 */
package unnamed;

import android.content.Intent;

import jp.quatenex.line.android.util.ErrorDialogs;

final class UnlinkCallback
    implements ChannelResultCallback
{
    final UnlinkDialogListener listener;

    UnlinkCallback(UnlinkDialogListener unlinkdialoglistener)
    {
        super();
        listener = unlinkdialoglistener;
    }

    @Override
    public final void onSuccess(Object obj)
    {
        App2AppDetailFragment fragment = listener.fragment;
        // The revoked channel id is returned as resultChannelId, which App2AppListFragment uses to
        // drop its entry and reload. The activity finishes even without a contact.
        if (fragment.channelInfo != null)
        {
            Intent intent = new Intent();
            intent.putExtra("resultChannelId", fragment.channelInfo.getChannelId());
            fragment.activity.setResult(-1, intent);
        }
        fragment.activity.finish();
    }

    @Override
    public final void onError(Throwable throwable)
    {
        // On failure the detail screen stays open and shows an error dialog built from the
        // throwable.
        ErrorDialogs.createErrorDialog(listener.fragment.context, throwable, null).show();
    }
}
