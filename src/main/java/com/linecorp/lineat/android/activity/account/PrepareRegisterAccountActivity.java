/*
 * Screen that, while resumed, asks the account service to prepare a registration and listens for
 * the result through RegisterInfoConsumer. The listener is created in onResume and unsubscribed in
 * onPause, so each resume starts a fresh request and a paused screen stops receiving results.
 * startRegisterAccount opens LineAtRegisterAccountActivity for a result with the returned info.
 * showLoginError shows an error dialog whose dismissal is handled by LaunchOnDismissListener.
 */
package com.linecorp.lineat.android.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.lineat.android.activity.AbstractLineAtBaseActivity;
import com.linecorp.lineat.android.activity.registration.LineAtRegisterAccountActivity;
import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import jp.quatenex.line.android.util.ErrorDialogHelper;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppContext;
import unnamed.DialogFactory;
import unnamed.LineAtException;

public final class PrepareRegisterAccountActivity extends AbstractLineAtBaseActivity  {
    public final static RegisterAccountIntents companion = new RegisterAccountIntents((byte) 0);
    static final PrepareRegisterCompanion Companion = new PrepareRegisterCompanion((byte) 0);
    private static final String TAG = "login.activity.PrepareRegisterAccountActivity";
    private RegisterInfoConsumer loginSubscription;

    static String getTag() {
        return TAG;
    }

    public static final void showLoginError(
        PrepareRegisterAccountActivity activity, LineAtException e) {
        Dialog createErrorDialog;
        // instanceof is false for a null cause, so an exception without a cause gets the generic
        // DialogFactory error dialog instead of one built from the cause.
        if (e.getCause() instanceof Throwable) {
            createErrorDialog = ErrorDialogHelper.createErrorDialog((Context) activity, e.getCause());
        } else {
            createErrorDialog = DialogFactory.showErrorDialog((Context) activity, (DialogInterface.OnClickListener) null);
        }
        if (createErrorDialog == null) {
            // Kotlin's throwNpe throws NullPointerException if neither helper returned a dialog,
            // before the listener is set.
            Intrinsics.throwNpe();
        }
        createErrorDialog.setOnDismissListener((DialogInterface.OnDismissListener) new LaunchOnDismissListener(activity));
    }

    public static final Intent createIntent(Context context) {
        return RegisterAccountIntents.createIntent(context, false);
    }

    public static final void startRegisterAccount(
        PrepareRegisterAccountActivity activity, LineAtPrepareToRegisterInfo prepareToRegisterInfo) {
        Intent createIntent = LineAtRegisterAccountActivity.createIntent((Activity) activity, prepareToRegisterInfo);
        Intrinsics.checkExpressionValueIsNotNull(createIntent, "LineAtRegisterAccountAct\u2026s, prepareToRegisterInfo)");
        // Request code 1 identifies this launch when the result comes back.
        activity.startActivityForResult(createIntent, 1);
    }

    /**
     * The empty override means the back key does nothing on this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903068);
    }

    @Override
    protected final void onPause() {
        // Unsubscribes before super.onPause. The field keeps the old consumer until onResume
        // replaces it.
        RegisterInfoConsumer subscription = this.loginSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Each resume creates a new consumer that holds a reference to this activity, and
        // registers it on the result of prepareToRegister.
        this.loginSubscription = new RegisterInfoConsumer(this);
        AppContext.getAccountService().prepareToRegister().addListener(this.loginSubscription);
    }
}
