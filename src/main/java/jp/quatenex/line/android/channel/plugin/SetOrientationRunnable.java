/*
 * Applies the stored value through Activity.setRequestedOrientation, so it must be one of the
 * ActivityInfo screen orientation constants.
 */
package jp.quatenex.line.android.channel.plugin;

final class SetOrientationRunnable implements Runnable
{
    final ChannelBrowser browser;
    final int orientation;

    SetOrientationRunnable(ChannelBrowser browser, int orientation)
    {
        this.browser = browser;
        this.orientation = orientation;
    }

    @Override
    public final void run()
    {
        this.browser.cordova.getActivity().setRequestedOrientation(this.orientation);
    }
}
