/*
 * Starts the video player activity for result with request code 3. The intent is built from the
 * video URL and the Cordova callback id, so the player's result can be routed back to the call
 * that started it.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.video.LCSVideoPlayerActivity;

import org.apache.cordova.CallbackContext;

final class VideoPlayerRunnable implements Runnable
{
    final NativeUI nativeUi;
    final String url;
    final CallbackContext callbackContext;

    VideoPlayerRunnable(NativeUI ui, String videoUrl, CallbackContext context)
    {
        this.nativeUi = ui;
        this.url = videoUrl;
        this.callbackContext = context;
    }

    @Override
    public final void run()
    {
        nativeUi.launchActivityForResult(nativeUi, LCSVideoPlayerActivity.createIntent(nativeUi.cordova.getActivity(), url, callbackContext.getCallbackId()), 3);
    }
}
