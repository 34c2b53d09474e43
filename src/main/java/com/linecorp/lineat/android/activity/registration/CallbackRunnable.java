/*
 * Holds one set of account details and hands them to an AccountInfoCallback when run, keeping only
 * a weak reference to the registration activity. After delivery it drops the callback and the
 * reference, so each instance is meant to run once; a second run finds both fields null.
 */
package com.linecorp.lineat.android.activity.registration;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

import java.lang.ref.WeakReference;

final class CallbackRunnable
    implements Runnable
{

    private String extraText;
    private AccountInfoCallback callback;
    private WeakReference activityRef;
    private String primaryText;
    private String secondaryText;
    private LineAtAccountCategory primaryCategory;
    private LineAtAccountCategory secondaryCategory;

    CallbackRunnable(LineAtRegisterAccountActivity activity, String primaryText, String secondaryText, LineAtAccountCategory primaryCategory, LineAtAccountCategory secondaryCategory, String extraText,
            AccountInfoCallback callback)
    {
        // A weak reference lets the activity be garbage collected while this runnable waits in a
        // queue.
        activityRef = new WeakReference(activity);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.primaryCategory = primaryCategory;
        this.secondaryCategory = secondaryCategory;
        this.extraText = extraText;
        this.callback = callback;
    }

    public final void run()
    {
        activityRef.get();
        // The arguments follow the callback's declared order: the names, then the categories, then
        // extraText as the payment.
        callback.onAccountInfo(primaryText, secondaryText, primaryCategory, secondaryCategory, extraText);
        callback = null;
        activityRef.clear();
        activityRef = null;
    }
}
