/*
 * Deferred task that asks the activity's agreement panel to show the stored URL in the activity's
 * page view, through onUrlRequested, which also records the request time.
 */
package jp.quatenex.line.android.activity.channel;

final class ChannelReloadRunnable
    implements Runnable
{

    ChannelReloadRunnable(ChannelBrowserActivity activity1, int i, String s, String s1)
    {
        activity = activity1;
        code = i;
        description = s;
        url = s1;
    }

    public final void run()
    {
        activity.agreementPanel.onUrlRequested(activity.getPageView(), url);
    }

    final ChannelBrowserActivity activity;
    final int code;
    final String description;
    final String url;
}
