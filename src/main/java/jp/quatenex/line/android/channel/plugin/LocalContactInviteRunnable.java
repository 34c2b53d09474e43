/*
 * Reads an optional invite limit from the first plugin argument and starts the local-contact
 * invite screen for result with request code 1. The Cordova callback id is carried in the intent
 * so the result reaches the right call.
 */
package jp.quatenex.line.android.channel.plugin;

import android.content.Intent;

import jp.quatenex.line.android.activity.localcontactlist.LocalContactInviteActivity;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LocalContactInviteRunnable implements Runnable
{
    final SocialGraph socialGraph;
    final JSONArray args;
    final CallbackContext callbackContext;

    LocalContactInviteRunnable(SocialGraph socialGraph, JSONArray args, CallbackContext callbackContext)
    {
        this.socialGraph = socialGraph;
        this.args = args;
        this.callbackContext = callbackContext;
    }

    @Override
    public final void run()
    {
        // A limit of 0 is sent when args is null or has no "limit" key. It is also sent on any
        // JSON error, such as an empty args array or a non-numeric limit.
        int limit = 0;
        try
        {
            if ( this.args != null )
            {
                final JSONObject object = this.args.getJSONObject( 0 );
                if ( object.has("limit") )
                {
                    limit = object.getInt("limit" );
                }
            }
        }
        catch ( JSONException ignore )
        {
        }

        final Intent intent = LocalContactInviteActivity.createIntent( limit, this.callbackContext.getCallbackId());
        this.socialGraph.launchActivityForResult(this.socialGraph, intent, 1);
    }
}
