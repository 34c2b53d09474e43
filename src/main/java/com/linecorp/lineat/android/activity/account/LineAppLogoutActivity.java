/*
 * Shows an empty screen and starts the logout service each time it resumes, until a logout has
 * failed. It listens on the event bus only between onResume and onPause. On success it starts the
 * launch activity and finishes itself. On failure it shows an error dialog whose dismissal is
 * handled by LogoutDismissListener.
 */
package com.linecorp.lineat.android.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.lineat.android.R;
import com.linecorp.lineat.android.activity.AbstractLineAtBaseActivity;
import com.linecorp.lineat.android.activity.LineAtLaunchActivity;
import com.linecorp.rxeventbus.Subscribe;
import com.linecorp.rxeventbus.SubscriberType;

import jp.quatenex.line.android.util.ErrorDialogHelper;

import kotlin.jvm.internal.Intrinsics;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.DialogFactory;
import unnamed.EventBusHolder;
import unnamed.LineAtException;

/**
 * 라인앱에서 발생한 로그아웃 이벤트 처리하기 위한 클래스.
 * 
 */
public final class LineAppLogoutActivity extends AbstractLineAtBaseActivity {
    private static final String TAG = "login.activity.LineAppLogoutActivity";
    /**
     * Set when a completion event carries an error. After that, onResume no longer starts the
     * logout service again.
     */
    private boolean logoutFailed;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.empty_activity);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Registered before the service is started, so the completion event can reach
        // onLogoutCompleted while the activity is resumed.
        EventBusHolder.getEventBus().register(this);
        if (!logoutFailed) {
            startService(LogoutLineAppIntentService.createIntent(this, true, true));
        }
    }

    @Override
    protected final void onPause() {
        EventBusHolder.getEventBus().unregister(this);
        super.onPause();
    }

    /**
     * Back presses are ignored, so the screen closes only through code, such as the finish() after
     * a successful logout.
     */
    @Override
    public final void onBackPressed() {
    }

    @Subscribe(subscriberType = SubscriberType.MAIN)
    public final void onLogoutCompleted(ErrorEvent errorEvent) {
        if (errorEvent.getError() != null) {
            logoutFailed = true;
            LineAtException error = errorEvent.getError();
            // Uses a dialog built from the cause when the error has one, and a generic error
            // dialog otherwise.
            Dialog createErrorDialog = error.getCause() instanceof Throwable ? ErrorDialogHelper.createErrorDialog(this, error.getCause()) : DialogFactory.showErrorDialog(this, (DialogInterface.OnClickListener) null);
            if (createErrorDialog == null) {
                Intrinsics.throwNpe();
            }
            createErrorDialog.setOnDismissListener(new LogoutDismissListener(this));
            return;
        }
        LineAtLaunchActivity.startLaunch((Activity) this);
        finish();
    }

    public static final Intent createIntent(Context context) {
        AppContext.getEventTracker().track(TapAnalyticsEvent.ACCOUNTLIST_TAP_LOGOUT);
        return new Intent(context, LineAppLogoutActivity.class);
    }
}
