/*
 * Deferred task that switches the activity's agreement panel to its browser view and hides the
 * error view.
 */
package jp.quatenex.line.android.activity.channel;

final class ChannelShowPanelRunnable
    implements Runnable
{

    ChannelShowPanelRunnable(ChannelBrowserActivity activity1)
    {
        activity = activity1;
    }

    public final void run()
    {
        activity.agreementPanel.showBrowser();
    }

    final ChannelBrowserActivity activity;
}
