/*
 * Revokes the channel when the unlink button of the confirmation is pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class UnlinkDialogListener
    implements DialogInterface.OnClickListener
{
    final App2AppDetailFragment fragment;
    final String channelId;

    UnlinkDialogListener(App2AppDetailFragment app2appdetailfragment, String s)
    {
        super();
        fragment = app2appdetailfragment;
        channelId = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ChannelManager.getInstance();
        // No progress is shown; UnlinkCallback reaches the fragment through this listener's
        // fragment field.
        ChannelManager.revokeChannel(channelId, new UnlinkCallback(this));
    }
}
