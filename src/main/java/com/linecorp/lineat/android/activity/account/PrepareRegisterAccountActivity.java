package com.linecorp.lineat.android.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.lineat.android.activity.AbstractLineAtBaseActivity;
import com.linecorp.lineat.android.activity.WebViewLauncher;
import com.linecorp.lineat.android.activity.registration.LineAtRegisterAccountActivity;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;
import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import jp.quatenex.line.android.activity.channel.token.ChannelTokenLoadingActivity;
import jp.quatenex.line.android.util.ErrorDialogHelper;

import rx.functions.Action1;
import unnamed.DialogUtils;
import rx.functions.Func1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LineAtException;
import unnamed.LineAtServices;
import rx.Subscription;

/**
 * The back button is disabled here. The account subscription lives only between onResume and
 * onPause.
 */
public final class PrepareRegisterAccountActivity extends AbstractLineAtBaseActivity  {
    public final static RegisterAccountIntents companion = new RegisterAccountIntents((byte) 0);
    private Subscription loginSubscription;

    /**
     * The cause check is false only when there is no cause, in which case a generic dialog is
     * built. Dismissing the dialog continues through LaunchOnDismissListener.
     */
    public static final void showLoginError(
        PrepareRegisterAccountActivity activity, LineAtException e) {
        Dialog createErrorDialog;
        if (e.getCause() instanceof Throwable) {
            createErrorDialog = ErrorDialogHelper.createErrorDialog((Context) activity, e.getCause());
        } else {
            createErrorDialog = (Dialog) DialogUtils.createDialog((Context) activity, (DialogInterface.OnClickListener) null);
        }
        if (createErrorDialog == null) {
            Intrinsics.throwNpe();
        }
        createErrorDialog.setOnDismissListener((DialogInterface.OnDismissListener) new LaunchOnDismissListener(activity));
    }

    public static final Intent createIntent(Context context) {
        return RegisterAccountIntents.createIntent(context, false);
    }

    /**
     * A missing intent or missing extras leave the flag null, which counts as not empty.
     */
    public static final void handlePrepareInfo(
        PrepareRegisterAccountActivity activity, LineAtPrepareToRegisterInfo prepareToRegisterInfo) {
        Intent intent = activity.getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        Boolean isAccountListEmpty = extras != null ? extras.getBoolean("isAccountListEmpty") : null;
        // When the account list is empty or the URL scheme is empty, the fallback web page opens
        // instead of the channel token flow.
        if (Intrinsics.areEqual(isAccountListEmpty, Boolean.valueOf(true)) || ((CharSequence) prepareToRegisterInfo.getUrlScheme()).length() == 0) {
            Context context = (Context) activity;
            String reasonViewFallback = prepareToRegisterInfo.getReasonViewFallback();
            Intrinsics.checkExpressionValueIsNotNull(reasonViewFallback, "info.reasonViewFallback");
            WebViewLauncher.launch(context, reasonViewFallback);
            return;
        }
        // The channel id and post id for the token screen both come from the parsed URL scheme.
        UrlSchemeInfo parse = LineAtServices.getUrlScheme().parse(prepareToRegisterInfo.getUrlScheme());
        ChannelTokenLoadingActivity.start((Context) activity, parse.getChannelId(), parse.getChannelPostId());
    }

    public static final void startRegisterAccount(
        PrepareRegisterAccountActivity activity, LineAtPrepareToRegisterInfo prepareToRegisterInfo) {
        Intent createIntent = LineAtRegisterAccountActivity.createIntent((Activity) activity, prepareToRegisterInfo);
        Intrinsics.checkExpressionValueIsNotNull(createIntent, "LineAtRegisterAccountAct\u2026s, prepareToRegisterInfo)");
        activity.startActivityForResult(createIntent, 1);
    }

    /**
     * Ignored, so the user cannot back out while account info is pending.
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
        // Unsubscribing on pause stops callbacks while the activity is not in front. onResume
        // subscribes again.
        Subscription subscription = this.loginSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        this.loginSubscription = LineAtServices.getAccountContext().observeAccount().map((Func1) new RegisterErrorHandler(this)).doOnNext((Action1) new RegisterInfoConsumer(this)).subscribe();
    }
}
