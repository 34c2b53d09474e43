/*
 * Opens a URL either outside or inside the app. External mode fires an ACTION_VIEW intent and
 * tells the pass lock manager to skip its next lock. Internal mode opens a new
 * ChannelBrowserActivity with the current channel id and launch parameters, then overrides the
 * window transition.
 */
package jp.quatenex.line.android.channel.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;
import jp.quatenex.line.android.common.passlock.PassLockManager;

import unnamed.Contact;

final class OpenUrlRunnable implements Runnable
{
    final ChannelBrowser browser;
    final boolean external;
    final String url;
    final boolean animated;
    final int requestCode;
    final int transitionType;

    OpenUrlRunnable(ChannelBrowser browser, boolean external, String url, boolean animated, int requestCode, int transitionType)
    {
        this.browser = browser;
        this.external = external;
        this.url = url;
        this.animated = animated;
        this.requestCode = requestCode;
        this.transitionType = transitionType;
    }

    @Override
    public final void run()
    {
        if (external)
        {
            try
            {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(this.url));
                // skipNextLock runs only after startActivity succeeds. If no app handles the URI,
                // ActivityNotFoundException skips it and nothing is shown.
                this.browser.cordova.getActivity().startActivity(intent);
                PassLockManager.getInstance().skipNextLock();
            }
            catch (ActivityNotFoundException ignore)
            {
            }
        }
        else
        {
            final ChannelBrowserActivity activity = (ChannelBrowserActivity) this.browser.cordova.getActivity();
            // Without a contact, the new browser gets a null channel id.
            final Contact contact = activity.getContact(false);

            String channelId = null;
            if(contact != null)
            {
                channelId = contact.getId();
            }

            // The final boolean is true only for transitionType 1. The url, animated flag and
            // requestCode are passed through unchanged.
            final Intent intent = ChannelBrowserActivity.createIntent(
                    this.browser.cordova.getActivity(),
                    this.url,
                    channelId,
                    activity.getLaunchParams(),
                    this.animated, this.requestCode,
                    this.transitionType == 1 );
            // requestCode goes only to createIntent. The launch itself uses startActivity, so no
            // result comes back to this activity.
            this.browser.cordova.getActivity().startActivity(intent);

            // transition type 1 slides the new page in from the top
            Activity currentActivity = this.browser.cordova.getActivity();
            // The enter animation switches only for transitionType 1. The exit resource is the
            // same in both cases.
            int animationId = 2130968585;
            if ( this.transitionType == 1 )
            {
                animationId = 2130968604;
            }
            // When this activity has a parent, the transition override is applied to the parent
            // instead.
            if ( currentActivity.getParent() != null )
            {
                currentActivity.getParent().overridePendingTransition( animationId, 2130968596 );
            }
            else
            {
                currentActivity.overridePendingTransition(animationId, 2130968596);
            }
        }
    }
}
