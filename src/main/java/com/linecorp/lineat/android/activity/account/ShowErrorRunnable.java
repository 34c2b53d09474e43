/*
 * Runs on the handler that SwitchAccountCallback posts to and hands the switch error to
 * handleSwitchError for that callback's activity.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.LineAtException;

final class ShowErrorRunnable implements Runnable
{
    final SwitchAccountCallback owner;
    final LineAtException error;

    ShowErrorRunnable(final SwitchAccountCallback owner, final LineAtException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run()
    {
        LineAtSwitchAccountActivity.handleSwitchError(owner.activity, error);
    }
}
