/*
 * Action that handles the result of the prepare-to-register request for
 * PrepareRegisterAccountActivity. A non-null result whose isRegistrable is true starts account
 * registration with that info and finishes the activity. Otherwise it shows a confirm dialog with
 * the result's message, or a string resource when there is no result or no message, and
 * RegisterDialogDismissListener opens the launch screen and finishes the activity once that dialog
 * closes.
 */
package com.linecorp.lineat.android.activity.account;

import android.app.Dialog;
import android.content.Context;

import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import kotlin.jvm.internal.Intrinsics;
import unnamed.CommonDialog;
import unnamed.DialogFactory;
import rx.functions.Action1;

final class PrepareResultHandler<T> implements Action1 {
    final PrepareRegisterAccountActivity activity;

    PrepareResultHandler(PrepareRegisterAccountActivity prepareRegisterAccountActivity) {
        this.activity = prepareRegisterAccountActivity;
    }

    @Override
    public final void call(Object obj) {
        String message;
        LineAtPrepareToRegisterInfo lineAtPrepareToRegisterInfo = (LineAtPrepareToRegisterInfo) obj;
        PrepareRegisterCompanion companion = PrepareRegisterAccountActivity.Companion;
        PrepareRegisterAccountActivity.getTag();
        if (lineAtPrepareToRegisterInfo != null && lineAtPrepareToRegisterInfo.isRegistrable()) {
            PrepareRegisterAccountActivity.startRegisterAccount(this.activity, lineAtPrepareToRegisterInfo);
            this.activity.finish();
            // Returning here keeps a registrable result from also reaching the dialog path.
            return;
        }
        companion = PrepareRegisterAccountActivity.Companion;
        PrepareRegisterAccountActivity.getTag();
        PrepareRegisterAccountActivity prepareRegisterAccountActivity = this.activity;
        // The assignment inside the condition picks the message: a null result or a null message
        // both fall back to the resource string, while an empty message is still shown as is.
        if (lineAtPrepareToRegisterInfo == null || (message = lineAtPrepareToRegisterInfo.message) == null) {
            message = this.activity.getString(2131166109);
        }
        CommonDialog dialog = DialogFactory.showConfirmDialog((Context) prepareRegisterAccountActivity, message, null);
        // Throws if showConfirmDialog returned null, before any dismiss listener is set.
        Intrinsics.checkNotNull(dialog, "LineDialogHelper.showCon…alog(this, message, null)");
        ((Dialog) dialog).setOnDismissListener(new RegisterDialogDismissListener(this));
    }
}
