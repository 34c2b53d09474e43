/*
 * Gives response callbacks the activity and handler of an AccountListPanel, both derived from
 * whether its list view is still attached. After the panel's release, or while the activity
 * finishes, both methods return null.
 */
package com.linecorp.lineat.android.activity.account;

import android.app.Activity;
import android.os.Handler;

import unnamed.ActivityHost;

/**
 * Provides the Activity and the Handler of an AccountListPanel to its response callbacks.
 */
final class ActivityProvider implements ActivityHost {

    //----------------------------------------
    // Members
    //----------------------------------------

    final AccountListPanel owner;

    //----------------------------------------
    // Constructor
    //----------------------------------------

    ActivityProvider(AccountListPanel owner) {
        this.owner = owner;
    }

    //----------------------------------------
    // ActivityHost interface
    //----------------------------------------

    @Override
    public final Activity getActivity() {
        Activity instance = null;
        if (this.owner.listView != null) {
            // Assumes the list view was inflated with an Activity context. Any other context type
            // makes this cast throw.
            instance = (Activity) this.owner.listView.getContext();
            if (instance.isFinishing()) {
                instance = null;
            }
        }
        return instance;
    }

    @Override
    public final Handler getHandler() {
        // The handler is handed out only while getActivity returns a live activity, so responses
        // arriving late have no handler to post to.
        return this.getActivity() == null ? null : this.owner.handler;
    }

}
