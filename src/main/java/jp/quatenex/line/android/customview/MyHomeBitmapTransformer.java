/*
 * Transforms each bitmap for a MyHomeImageView by returning what BitmapUtils.fitBitmapDefault
 * makes of it.
 */
package jp.quatenex.line.android.customview;

import android.graphics.Bitmap;

import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.BitmapUtils;

final class MyHomeBitmapTransformer implements BitmapTransformer {

    final MyHomeImageView view;

    MyHomeBitmapTransformer(final MyHomeImageView view) {
        this.view = view;
    }

    @Override
    public final Bitmap transform(final Bitmap bitmap) {
    	ApplicationHolder.getApplication();
        // Callers use the returned bitmap in place of the input.
        return BitmapUtils.fitBitmapDefault(bitmap);
    }
}
