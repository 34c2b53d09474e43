package jp.quatenex.gallery.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The thumbnail shown under a zoom image while the full image loads.
 */
public class ZoomThumbImageView extends ZoomImageView {

    public ZoomThumbImageView(Context context) {
        super(context);
    }

    public ZoomThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
