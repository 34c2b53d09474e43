/*
 * Closes the activity hosting the Cordova browser when run, ending that screen.
 */
package jp.quatenex.line.android.channel.plugin;

final class FinishActivityRunnable implements Runnable
{
    final ChannelBrowser browser;

    FinishActivityRunnable(ChannelBrowser browser)
    {
        this.browser = browser;
    }

    @Override
    public final void run()
    {
        this.browser.cordova.getActivity().finish();
    }
}
