/*
 * Continues new-account registration after preparation by calling notifyRegistrationReady with no
 * saved bundle, unless the activity is finishing.
 */
package com.linecorp.lineat.android.activity.login;

final class PrepareRegisterRunnable implements Runnable
{
    final LineAtEntryActivity activity;

    PrepareRegisterRunnable(final LineAtEntryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (!this.activity.isFinishing())
        { //
          // null 파라미터는 특별히 저장하고 있는 정보가 없는 경우를 나타냄.
          //
            activity.notifyRegistrationReady(null);
        }
    }
}
