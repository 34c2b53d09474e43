/*
 * Loads an image into an ImageView from two strings supplied by the caller.
 */
package jp.quatenex.line.android.customview;

import android.widget.ImageView;

public abstract interface StickerImageLoader
{
    public abstract void loadImage(ImageView imageView, String first, String second);
}
