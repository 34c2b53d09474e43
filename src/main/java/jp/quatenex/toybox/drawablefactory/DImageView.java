package jp.quatenex.toybox.drawablefactory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that loads its image through a DrawableFactory and releases the request of the
 * ImageDrawable it replaces.
 */
public class DImageView extends ImageView {

    public DImageView(Context context) {
        super(context);
    }

    public DImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageDrawable setImageWithExtra(DrawableFactory factory, String key, Object extra, LoadListener listener) {
        Drawable previous = getDrawable();
        ImageDrawable drawable = factory.loadInto(this, key, extra, null, listener);
        if (previous instanceof ImageDrawable && previous != drawable)
            ((ImageDrawable) previous).getRequest().release();
        return drawable;
    }
}
