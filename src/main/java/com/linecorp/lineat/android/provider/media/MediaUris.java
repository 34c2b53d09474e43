/*
 * Builds a content Uri for a file through FileProvider, using the fixed authority
 * "com.linecorp.lineat.android.mediaProvider".
 */
package com.linecorp.lineat.android.provider.media;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class MediaUris {

    public static final Uri getUri(File file, Context context) {
        return FileProvider.getUriForFile(context, "com.linecorp.lineat.android.mediaProvider", file);
    }
}
