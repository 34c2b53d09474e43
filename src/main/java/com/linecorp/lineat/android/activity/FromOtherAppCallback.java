/*
 * Receives the result of resolving a shared stream for LineAtLaunchFromOtherAppActivity and drives
 * that activity's progress dialog and exit. onStart hides the progress layout and shows a
 * cancelable progress dialog bound to this subscriber. onNext and onError first dismiss the
 * dialog, then show UI only if the activity is resumed. On success the URL-scheme screen is opened
 * from the Optional result; on failure an error dialog is shown whose dismissal finishes the
 * activity. Both paths end with onFinish.
 */
package com.linecorp.lineat.android.activity;

import android.content.Context;
import android.view.View;

import java.nio.channels.NotYetConnectedException;

import java.util.Optional;

import jp.quatenex.line.android.common.view.CommonDialogs;
import unnamed.RequestSubscriber;

/**
 * Subscriber for loading Uri mediaQuery.
 */
public final class FromOtherAppCallback extends RequestSubscriber {

    /**
     * The activity which invoked this subscriber.
     */
    final LineAtLaunchFromOtherAppActivity activity;

    /**
     * Same reference as activity; getActivity exposes it to FinishAfterErrorListener.
     */
    private final LineAtLaunchFromOtherAppActivity ownerActivity;

    /**
     * Constructor
     *
     * @param activity The activity which invoked this callback.
     */
    FromOtherAppCallback(LineAtLaunchFromOtherAppActivity activity) {
        this.activity = activity;
        this.ownerActivity = activity;
    }

    public final LineAtLaunchFromOtherAppActivity getActivity() {
        return ownerActivity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNext(Object value) {
        Optional result = (Optional) value;

        // 開始時に出したプログレスを終了する
        LineAtLaunchFromOtherAppActivity.dismissProgress(this.activity);

        boolean resumed = LineAtLaunchFromOtherAppActivity.isResumed(this.activity);

        // イベントが発生したのが resumed 状態であれば、startFromUrlScheme を実行
        if (resumed) {
            UrlSchemeIntents.startFromUrlScheme((Context) this.ownerActivity, result);
        }

        // The activity is finished after a result whether or not the screen was started, so a
        // paused activity also closes.
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
        onFinish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        LineAtLaunchFromOtherAppActivity.getProgressLayout(this.activity).setVisibility(View.GONE);

        // プログレスを出しておく
        LineAtLaunchFromOtherAppActivity.showProgress(this.activity, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable t) {
        // まず、開始時に出したプログレスを終了する
        LineAtLaunchFromOtherAppActivity.dismissProgress(this.activity);

        boolean resumed = LineAtLaunchFromOtherAppActivity.isResumed(this.activity);
        // イベントが発生したのが resumed 状態であれば、エラーダイアログを出す
        if (resumed) {
            // NotYetConnectedException, which MediaUriResolver throws when there is no network,
            // selects a different message resource than every other error.
            int message = t instanceof NotYetConnectedException ? 2131165922 : 2131165929;

            // On this path the activity is finished only after the user dismisses the dialog,
            // through FinishAfterErrorListener.
            CommonDialogs.showMessageDialogFromResource((Context) this.ownerActivity, message, null).setOnDismissListener(new FinishAfterErrorListener(this));

        } else if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
        onFinish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onComplete() {
    }
}
