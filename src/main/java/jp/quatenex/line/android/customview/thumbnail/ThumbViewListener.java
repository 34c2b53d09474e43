/*
 * Connects loader callbacks to a ThumbImageView. Each callback acts only when its url equals the
 * view's currentUrl, so results for a url the view has since moved away from are ignored. Success
 * sets the bitmap and loadFinished; error and cancel set only loadFinished and leave the current
 * image in place.
 */
package jp.quatenex.line.android.customview.thumbnail;

import android.graphics.Bitmap;

final class ThumbViewListener implements ThumbLoadListener
{
    final ThumbImageView view;
    
    ThumbViewListener(final ThumbImageView view) {
        this.view = view;
    }
    
    @Override
    public final void onLoaded(final String s, final Bitmap imageBitmap) {
        // currentUrl is read when the callback runs, so a view rebound to another url in the
        // meantime does not take this bitmap.
        if (this.view.currentUrl != null && s != null && this.view.currentUrl.equals(s)) {
            this.view.loadFinished = true;
            this.view.setImageBitmap(imageBitmap);
        }
    }
    
    @Override
    public final void onError(final String s) {
        if (this.view.currentUrl != null && s != null && this.view.currentUrl.equals(s)) {
            this.view.loadFinished = true;
        }
    }
    
    @Override
    public final void onCancelled(final String s) {
        if (this.view.currentUrl != null && s != null && this.view.currentUrl.equals(s)) {
            this.view.loadFinished = true;
        }
    }
}
