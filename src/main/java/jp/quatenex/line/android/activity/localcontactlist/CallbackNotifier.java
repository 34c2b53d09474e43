/*
 * Carries one lookup result across threads: RegisteredContactChecker.notifyResult posts it to a
 * main-looper Handler, and run then hands the stored query and registered flag to the callback,
 * doing nothing if the callback is null.
 */
package jp.quatenex.line.android.activity.localcontactlist;

final class CallbackNotifier implements Runnable
{
    private final String query;
    private final ResultCallback callback;
    private final boolean registered;

    CallbackNotifier(String target, ResultCallback listener, boolean found)
    {
        query = target;
        callback = listener;
        registered = found;
    }

    @Override
    public final void run()
    {
        if (callback != null)
        {
            callback.onResult(query, registered);
        }
    }
}
