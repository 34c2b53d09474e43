/*
 * Maps each shared Uri to parsed url-scheme info: it copies the stored Intent, adds the Uri as
 * EXTRA_STREAM and parses the copy.
 */
package com.linecorp.lineat.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import io.reactivex.functions.Function;

final class ShareIntentMapper<T, R> implements Function {
    final Intent intent;

    @Override
    public final Object apply(Object obj) {
        Uri uri = (Uri) obj;
        // Copying leaves the stored intent unchanged, so one mapper can serve many Uris.
        return UrlSchemeIntents.getUrlSchemeInfo(new Intent(this.intent).putExtra("android.intent.extra.STREAM", (Parcelable) uri));
    }

    ShareIntentMapper(Intent intent) {
        this.intent = intent;
    }
}
