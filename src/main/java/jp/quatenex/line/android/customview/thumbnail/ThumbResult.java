/*
 * Payload a loader task or download callback sends in a Message to LoaderHandler; bitmap is null
 * for error and cancel codes and may be null on success.
 */
package jp.quatenex.line.android.customview.thumbnail;

import android.graphics.Bitmap;

final class ThumbResult
{
    final ThumbLoader loader;
    protected String url;
    protected Bitmap bitmap;
    
    public ThumbResult(final ThumbLoader loader, final String url, final Bitmap bitmap) {
        this.loader = loader;
        this.url = url;
        this.bitmap = bitmap;
    }
}
