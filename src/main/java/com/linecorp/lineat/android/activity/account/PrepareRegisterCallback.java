/*
 * Receives the preparation result for a new registration and stores it on the switching activity.
 * PREPARE_REGISTER_COMPLETE_MSG is given to the base callback as its message code, and handling
 * that message reads the stored value to decide whether registration can start.
 */
package com.linecorp.lineat.android.activity.account;

import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import unnamed.ActivityHost;
import unnamed.ActivityFutureCallback;

/**
 * CMS 계정 등록 관련 애플리케이션 설정값 Callback
 */
final class PrepareRegisterCallback extends ActivityFutureCallback {

    //----------------------------------------
    // Members
    //----------------------------------------

    final LineAtSwitchingProcessActivity activity;

    //----------------------------------------
    // Constructor
    //----------------------------------------

    PrepareRegisterCallback(LineAtSwitchingProcessActivity activity, ActivityHost activityHost,
            String threadId, String where) {
        // The last code, 0, is the same value as SHOW_ERROR_MSG in the activity. That message goes
        // through its retry logic.
        super(activityHost, threadId, where, LineAtSwitchingProcessActivity.PREPARE_REGISTER_COMPLETE_MSG, 0);
        this.activity = activity;
    }

    //----------------------------------------
    // ActivityFutureCallback interface
    //----------------------------------------

    @Override
    protected final void onResult(Object response) {
        final LineAtPrepareToRegisterInfo prepareInfo = (LineAtPrepareToRegisterInfo) response;
        // The activity is taken from the host and not from the field, so nothing is stored once
        // the activity is finishing. The cast assumes the host's activity is the switching
        // activity.
        final LineAtSwitchingProcessActivity activity = (LineAtSwitchingProcessActivity) this.getActivity();
        if (activity != null) {
            activity.setPrepareInfo(prepareInfo);
        }
    }

}
