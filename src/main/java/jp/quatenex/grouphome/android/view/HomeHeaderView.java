package jp.quatenex.grouphome.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import jp.quatenex.line.android.common.view.header.Header;

/**
 * The home screen's title bar over the cover image; its background fades with the scroll.
 */
public class HomeHeaderView extends Header {

    public HomeHeaderView(Context context) {
        super(context);
    }

    public void setBackGroundAlpha(int alpha) {
        Drawable background = getBackground();
        if (background != null) {
            background.mutate().setAlpha(alpha);
        }
    }

    public void reset() {
        setBackGroundAlpha(0);
    }
}
