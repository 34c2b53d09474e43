/*
 * Contract for turning one bitmap into another through transform.
 */
package jp.quatenex.line.android.customview;

import android.graphics.Bitmap;

public interface BitmapTransformer {

    Bitmap transform(Bitmap bitmap);
}
