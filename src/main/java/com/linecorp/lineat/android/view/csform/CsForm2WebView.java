/*
 * Web view subclass that takes the image picker's result and hands the chosen image to the loaded
 * page. onPickerResult receives the chooser's result code and intent. It loads the image on the io
 * scheduler through ImageLoadTask. It then delivers the ImageData on the main thread to
 * PhotoPickerCallback, which calls the page's JavaScript callback. Load errors go to
 * IgnoreErrorHandler and are dropped.
 */
package com.linecorp.lineat.android.view.csform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Toast;

import com.linecorp.lineat.android.view.LineAtSafeWebView;

import jp.quatenex.line.android.util.PermissionUtils;

import rx.android.schedulers.AndroidSchedulers;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import rx.lang.kotlin.SubscribersKt;
import rx.schedulers.Schedulers;
import rx.Single;
import kotlin.Unit;

public class CsForm2WebView extends LineAtSafeWebView {
    public static final Companion Companion = new Companion((byte) 0);

    public CsForm2WebView(Context context) {
        super(context);
    }

    public CsForm2WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CsForm2WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the image picked in the chooser and passes it to the page.
     */
    @SuppressLint("VisibleForTests")
    public final void onPickerResult(int resultCode, Intent data) {
        // Any other result code, such as a cancelled chooser, returns without a toast.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = (data != null) ? data.getData() : null;

            check:
            if (uri != null) {
                if (Intrinsics.areEqual("content", uri.getScheme())) {
                    Context context = this.getContext();

                    // A content uri is read only if the intent flags grant read permission or the
                    // app can read external storage; failing both breaks out of the labelled block
                    // to the toast.
                    boolean isCheckPermissionsSatisfied = (data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) == Intent.FLAG_GRANT_READ_URI_PERMISSION
                            || PermissionUtils.canReadExternalStorage(context);

                    if (!isCheckPermissionsSatisfied) break check;
                }

                Context context = this.getContext();

                // A non-content uri skips the permission check and reaches loadImageData, which
                // throws for it.
                Single single = Single.fromCallable(new ImageLoadTask(context, uri)).subscribeOn(Schedulers.io());
                Single observed = single.observeOn(AndroidSchedulers.mainThread());
                Function1<Throwable, Unit> errorHandler = IgnoreErrorHandler.INSTANCE;

                SubscribersKt.subscribeBy(observed, new PhotoPickerCallback(this), errorHandler);
                return;
            }

            // Reached when the intent has no uri or a content uri fails the permission check.
            Toast.makeText(this.getContext(), 2131165886, Toast.LENGTH_LONG).show();
        }
    }
}
