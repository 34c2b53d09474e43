/*
 * Condition that MainAppLifecycle registers with ForegroundMonitor; it is satisfied exactly when
 * PushState reports that no push dialog is active.
 */
package com.linecorp.lineat.android;

import jp.quatenex.line.android.activity.pushdialog.PushState;
import jp.quatenex.line.android.common.ForegroundCondition;

final class NotInPushDialogCondition implements ForegroundCondition {

    final MainAppLifecycle owner;


    NotInPushDialogCondition(MainAppLifecycle mainappinit) {
        super();
        owner = mainappinit;
    }

    @Override
    public final boolean isSatisfied() {
        // check whether the call is for pushdialog or not
        return !PushState.isActive();
    }
}
