/*
 * Completion listener that hands the result, null on success or the thrown error, to an
 * ErrorDisplayRunnable on the activity's UI thread, together with the target ids.
 */
package jp.quatenex.line.android.activity.choosemember;

import unnamed.CompletionListener;

final class ErrorCallbackHandler
    implements CompletionListener
{
    final String ids[];
    final MemberSubmitHandler owner;

    ErrorCallbackHandler(MemberSubmitHandler memberSubmitHandler, String as[])
    {
        owner = memberSubmitHandler;
        ids = as;
    }

    @Override
    public final void onComplete(Throwable throwable)
    {
        owner.activity.runOnUiThread(new ErrorDisplayRunnable(this, throwable));
    }
}
