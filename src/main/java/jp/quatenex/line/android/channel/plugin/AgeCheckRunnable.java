/*
 * Starts the age-check screen for result with request code 4, on the UI thread. The pending
 * Cordova callback id goes into the intent so the result can be routed back to the right call.
 */
package jp.quatenex.line.android.channel.plugin;

import android.content.Intent;

import com.linecorp.lineat.android.activity.agecheck.CheckUserAgeActivity;

final class AgeCheckRunnable implements Runnable
{
    final AgeCheckClickListener clickListener;

    AgeCheckRunnable(AgeCheckClickListener callback)
    {
        this.clickListener = callback;
    }

    @Override
    public final void run()
    {
        final Intent intent = CheckUserAgeActivity.createIntent(clickListener.nativeUi.cordova.getActivity(), clickListener.callbackContext.getCallbackId());
        clickListener.nativeUi.launchActivityForResult(clickListener.nativeUi, intent, 4);
    }
}
