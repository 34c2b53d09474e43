/*
 * Runnable that builds the video player intent from the stored URL and title and starts it for a
 * result with request code 3. nativeUi itself is registered as the plugin that receives the
 * result.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.video.LCSVideoPlayerActivity;

final class VideoPlayerLaunchTask
    implements Runnable
{

    final String videoUrl;
    final String videoTitle;
    final NativeUI nativeUi;

    VideoPlayerLaunchTask(NativeUI nativeui, String s, String s1)
    {
        nativeUi = nativeui;
        videoUrl = s;
        videoTitle = s1;
    }

    @Override
    public final void run()
    {
        nativeUi.cordova.startActivityForResult(nativeUi, LCSVideoPlayerActivity.createIntent(nativeUi.cordova.getActivity(), videoUrl, videoTitle), 3);
    }
}
