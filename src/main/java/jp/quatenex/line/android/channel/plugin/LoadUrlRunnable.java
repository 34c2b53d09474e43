/*
 * Asks the hosting ChannelBrowserActivity to load the given URL. The cast requires the Cordova
 * activity to be that class, otherwise run() throws ClassCastException.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

final class LoadUrlRunnable implements Runnable
{
    final NativeUI nativeUi;
    final String url;

    LoadUrlRunnable(NativeUI nativeUi, String url)
    {
        this.nativeUi = nativeUi;
        this.url = url;
    }

    @Override
    public final void run()
    {
        ((ChannelBrowserActivity) nativeUi.cordova.getActivity()).loadUrl(url);
    }
}
