/*
 * Receives the prepare-to-register data from an activity task and hands it to the entry activity
 * through setPrepareInfo. The constructor passes the name, tag and follow-up runnable to
 * ActivityTaskCallback together with the fixed values 0 and 9.
 */
package com.linecorp.lineat.android.activity.login;

import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import unnamed.ActivityProvider;
import unnamed.ActivityTaskCallback;

final class PrepareRegisterCallback extends ActivityTaskCallback
{
    final LoginCallbacks owner;

    PrepareRegisterCallback (LoginCallbacks callbacks, ActivityProvider activityProvider, 
                              String taskName, String taskTag, Runnable callback)
    {
        super (activityProvider, taskName, taskTag, 0, 9, callback);
        owner = callbacks;
    }

    @Override
    protected final void onReceived (Object obj)
    {
        LineAtPrepareToRegisterInfo cmsPrepareToRegisterInfoDTO = (LineAtPrepareToRegisterInfo) obj;
        LineAtEntryActivity          activity = (LineAtEntryActivity) getActivity();
        // getActivity can yield null once no activity is available, and then the data is dropped.
        if (activity != null)
        {
            activity.setPrepareInfo (cmsPrepareToRegisterInfoDTO);
        }
    }
}
