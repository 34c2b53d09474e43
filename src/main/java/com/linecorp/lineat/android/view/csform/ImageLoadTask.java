/*
 * Wraps loadImageData as a Callable so Single.fromCallable can run it on the io scheduler; its
 * result is the ImageData, and any exception reaches the subscriber.
 */
package com.linecorp.lineat.android.view.csform;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.concurrent.Callable;

final class ImageLoadTask<V>
        implements Callable {
    final Context context;
    final Uri uri;

    @Override
    public final Object call() throws IOException {
        return ImageConverterKt.loadImageData(this.context, this.uri);
    }

    ImageLoadTask(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
