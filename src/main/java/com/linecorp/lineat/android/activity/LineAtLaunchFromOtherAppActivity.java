/*
 * Entry screen for intents from other apps. A SEND intent that carries a stream extra is resolved
 * asynchronously. MediaUriResolver runs on the io scheduler, ShareIntentMapper maps its result,
 * and FromOtherAppCallback receives it on the main thread while holding a progress dialog. Any
 * other intent goes straight to handleIntent, which opens the URL-scheme screen and finishes. The
 * resumed flag, set in onCreate and onResume and cleared in onPause, tells the callback whether it
 * may show UI; onDestroy dismisses the dialog and disposes the stream subscription.
 */
package com.linecorp.lineat.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnifeKt;

import java.util.Optional;
import java.util.concurrent.Callable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.RequestSubscriber;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * 外部アプリから起動する際に直接呼ばれるActivity.
 */
public final class LineAtLaunchFromOtherAppActivity extends AbstractLineAtBaseActivity {

    public static final FromOtherAppCompanion companion = new FromOtherAppCompanion((byte) 0);

    private ProgressDialog progressDialog;

    /**
     * Subscription of the shared stream resolution; disposed in onDestroy.
     */
    private Disposable subscription;

    private boolean resumed;

    /**
     * Lazily binds the view with the given id; it is read through getProgressLayout with the
     * KProperty held in delegates.
     */
    private final ReadOnlyProperty progressLayoutDelegate = ButterKnifeKt.bindView(this, 2131689684);

    /**
     * Single-entry property metadata that the bound delegate receives as the second argument of
     * getValue.
     */
    static final KProperty[] delegates = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LineAtLaunchFromOtherAppActivity.class), "progressLayout", "getProgressLayout()Landroid/view/View;"))};

    /**
     * Returns the bound progress layout of the given activity.
     */
    public static final View getProgressLayout(LineAtLaunchFromOtherAppActivity activity) {
        return (View) activity.progressLayoutDelegate.getValue(activity, delegates[0]);
    }

    /**
     * Shows a cancelable progress dialog; cancelling it finishes the subscriber and the activity.
     */
    public static final void showProgress(LineAtLaunchFromOtherAppActivity activity, RequestSubscriber subscriber) {
        // Dismissing first keeps at most one dialog referenced. The new dialog has no title, is
        // not indeterminate, and is cancelable.
        activity.dismissProgressDialog();
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(2131165902), false, true, new CancelFinishListener(activity, subscriber));
    }

    public static final void dismissProgress(LineAtLaunchFromOtherAppActivity activity) {
        activity.dismissProgressDialog();
    }

    public static final boolean isResumed(LineAtLaunchFromOtherAppActivity activity) {
        return activity.resumed;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903072);
        // Set before the stream is subscribed, so a result that arrives before onResume still
        // counts as resumed.
        this.resumed = true;
        Intent intent = getIntent();
        new StringBuilder("intent[action=").append(intent.getAction()).append(", data=").append(intent.getData()).append(", type=").append(intent.getType()).append(", extra=").append(intent.getExtras()).append("]");
        // Intrinsics.areEqual is null-safe, so an intent with no action falls through to
        // handleIntent.
        if (Intrinsics.areEqual("android.intent.action.SEND", (Object) intent.getAction())) {
            if (intent.hasExtra("android.intent.extra.STREAM")) {
                new StringBuilder("intent.extraStream=").append((Uri) intent.getParcelableExtra("android.intent.extra.STREAM"));
                Context context = this;
                Scheduler scheduler = Schedulers.io();
                if (!intent.hasExtra("android.intent.extra.STREAM")) {
                    throw new IllegalArgumentException("Intent doesn't contain a stream extra.");
                }
                Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                // MediaUriResolver.call can block on a download, which is why it runs on the io
                // scheduler.
                Callable callable = new MediaUriResolver(context, uri);
                // doOnError hands the error to UnexpectedErrorLogger and still lets it reach the
                // subscriber's onError.
                Observable obs = Observable.fromCallable(callable).subscribeOn(scheduler).map(new ShareIntentMapper(intent)).doOnError(UnexpectedErrorLogger.INSTANCE);
                // Delivering on the main thread lets the callback touch dialogs and the activity;
                // doOnSubscribe keeps the Disposable so onDestroy can dispose it.
                obs.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        subscription = d;
                    }
                }).subscribe(new FromOtherAppCallback(this));
            } else {
                handleIntent(intent);
            }
        } else {
            handleIntent(intent);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onDestroy() {
        // After dispose, a result that arrives later is not delivered to FromOtherAppCallback, so
        // it cannot act on a destroyed activity.
        dismissProgressDialog();
        if (this.subscription != null) {
            this.subscription.dispose();
            this.subscription = null;
        }
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onResume() {
        super.onResume();
        this.resumed = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPause() {
        super.onPause();
        // While paused, the callback does not open screens or show dialogs.
        this.resumed = false;
    }

    /**
     * Invoke to handle the intent.
     * Starts the screen for the URL scheme information obtained from the
     * intent and finishes this activity.
     *
     * @param intent the intent which launched this activity
     */
    private void handleIntent(Intent intent) {
        Optional urlSchemeInfo = UrlSchemeIntents.getUrlSchemeInfo(intent);
        UrlSchemeIntents.startFromUrlScheme(this, urlSchemeInfo);
        // finish follows immediately, so this activity does not stay open on this path.
        finish();
    }

    /**
     * Dismisses the progress dialog if it is shown.
     */
    private void dismissProgressDialog() {
        // Nulling the field makes later calls a no-op until showProgress creates a new dialog.
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing())
                this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }
}
