/*
 * Listener for prepareToRegister that stores the returned info on the entry activity through
 * setPrepareInfo. The task and MSGNO_FAILURE go to the base class, with 0 as the success message
 * code, and the result is dropped when no activity is available.
 */
package com.linecorp.lineat.android.activity.login;

import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import unnamed.ActivityFutureCallback;
import unnamed.ActivityHost;

final class PrepareToRegisterCallback extends ActivityFutureCallback
{
    final LoginCallbacks owner;

    @Override
    protected final void onResult(final Object data)
    {
        // A null result is stored as null, which notifyRegistrationReady then reports as
        // MSGNO_FAILURE.
        final LineAtPrepareToRegisterInfo info = (LineAtPrepareToRegisterInfo) data;
        final LineAtEntryActivity activity = (LineAtEntryActivity) this.getActivity();
        if (activity != null)
        {
            activity.setPrepareInfo(info);
        }
    }

    PrepareToRegisterCallback(final LoginCallbacks owner, final ActivityHost activity, final String serviceName, final String callbackName, final Runnable task)
    {
        super(activity, serviceName, callbackName, 0, LoginCallbacks.MSGNO_FAILURE, task);
        this.owner = owner;
    }
}
