/*
 * Contract for loading an image into an ImageView from two string arguments.
 */
package jp.quatenex.line.android.customview;

import android.widget.ImageView;

public interface ImageLoadCallback
{
    public abstract void loadImage(ImageView imageview, String s, String s1);
}
