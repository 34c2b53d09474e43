/*
 * Forwards page-progress callbacks from the web component to the activity's pageProgressListener.
 * The listener is read on each call, so one set later still gets updates, and calls are dropped
 * while it is null.
 */
package jp.quatenex.line.android.activity.channel;

import jp.quatenex.line.android.activity.channel.webcomponent.ProgressCallback;

final class ChannelWebComponentListener implements ProgressCallback
{
    final ChannelBrowserActivity activity;

    ChannelWebComponentListener(ChannelBrowserActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onPageProgress(int currentPage, int total)
    {
        if (activity.pageProgressListener != null)
        {
            activity.pageProgressListener.onPageProgress(currentPage, total);
        }
    }
    
}
