/*
 * Starts the target picker for result with request code 2 using the prepared intent, but only when
 * the targets list is non-empty. An empty list fails the Cordova callback with a parsing error
 * message instead. A null list throws here.
 */
package jp.quatenex.line.android.channel.plugin;

import android.content.Intent;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;

final class ShowTargetPickerRunnable implements Runnable
{
    final SocialGraph socialGraph;
    final ArrayList targets;
    final CallbackContext callbackContext;
    final Intent intent;

    ShowTargetPickerRunnable(SocialGraph socialGraph, ArrayList targets, CallbackContext callbackContext, Intent intent)
    {
        this.socialGraph = socialGraph;
        this.targets = targets;
        this.callbackContext = callbackContext;
        this.intent = intent;
    }

    @Override
    public final void run()
    {
        if(this.targets.isEmpty())
        {
            this.callbackContext.error("error while parsing showTargetPicker parameter");
        }
        else
        {
            this.socialGraph.launchActivityForResult(this.socialGraph, this.intent, 2);
        }
    }
}
