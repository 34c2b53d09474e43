/*
 * Opens the app page using the notice response that the about screen stored.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ViewIntentClickListener
    implements View.OnClickListener
{
    final AboutFragment fragment;

    ViewIntentClickListener(AboutFragment aboutFragment)
    {
        super();
        fragment = aboutFragment;
    }

    @Override
    public final void onClick(View view)
    {
        AboutFragment aboutFragment = fragment;
        try
        {
            // Without a channelDetail, an appInfo or a non-empty url, the VIEW intent is sent with
            // null data.
            aboutFragment.startActivity(new Intent("android.intent.action.VIEW", aboutFragment.channelDetail != null && aboutFragment.channelDetail.appInfo != null && StringUtils.isNotEmpty(aboutFragment.channelDetail.appInfo.url) ? Uri.parse(aboutFragment.channelDetail.appInfo.url) : null));
            return;
        }
        catch (Exception e)
        {
            // failures to open the page are ignored
        }
    }
}
