/*
 * Posted to the UI thread when MemberLoadTask fails. It passes the caught exception and the
 * activity's memberController to ErrorHandler.dispatchError.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import unnamed.ErrorHandler;

final class MemberLoadFailure
    implements Runnable
{

    final MemberLoadTask owner;
    final Exception      error;

    @Override
    public final void run()
    {
        ErrorHandler.dispatchError(error, owner.owner.activity.memberController);
    }

    MemberLoadFailure(MemberLoadTask memberloadtask, Exception exception)
    {
        owner = memberloadtask;
        error = exception;
    }
}
