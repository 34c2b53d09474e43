/*
 * Receives a shake search task's errors and maps each to a display on the activity, posting every
 * reaction to the activity's handler. A null error is ignored, and errors other than
 * ShakeException go to the generic error display. A ShakeException is sorted by its type: search
 * timeout and unavailable location have their own screens, a missing network is reported as a new
 * ClientException in place of the original, and any other type falls back to the generic display
 * with the original error.
 */
package jp.quatenex.line.android.activity.shake;

import unnamed.ClientException;

final class ShakeTaskCallback
    implements ShakeSearchListener
{
    final ShakeActivity activity;

    ShakeTaskCallback(ShakeActivity shakeactivity)
    {
        super();
        activity = shakeactivity;
    }

    @Override
    public final void onError(final Throwable e)
    {
        if (e == null)
        {
            return;
        }
        if (!(e instanceof ShakeException))
        {
            activity.handler.post(new Runnable() {

                @Override
                public final void run()
                {
                    activity.showError(e, true);
                }

            });
            return;
        }
        switch (((ShakeException)e).type)
        {
        case TIMEOUT_SEARCH_LOCATION:
            activity.handler.post(new Runnable() {

                @Override
                public final void run()
                {
                    activity.showSearchTimeout();
                }

            });
            return;

        case LOCATION_PROVIDER_NOT_AVAILABLE:
            activity.handler.post(new Runnable() {

                @Override
                public final void run()
                {
                    activity.showLocationUnavailable();
                }

            });
            return;

        case NO_NETWORK:
            activity.handler.post(new Runnable() {

                @Override
                public final void run()
                {
                    activity.showError(new ClientException(), true);
                }

            });
            return;

        default:
            activity.handler.post(new Runnable() {

                @Override
                public final void run()
                {
                    activity.showError(e, true);
                }

            });
            return;
        }
    }

    @Override
    public final void onStarted()
    {
        // The manager polls the new session itself (onSessionStarted).
    }
}
