/*
 * Callbacks that LoaderHandler calls on its handler thread, each passed the url of the finished
 * load.
 */
package jp.quatenex.line.android.customview.thumbnail;

import android.graphics.Bitmap;

public interface ThumbLoadListener
{
    void onLoaded(String p0, Bitmap p1);
    
    void onError(String p0);
    
    void onCancelled(String p0);
}
