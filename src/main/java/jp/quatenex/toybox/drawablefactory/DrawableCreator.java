/*
 * Builds an ImageDrawable for a request, taking Resources from the given context; create is
 * static, so no instance is needed to call it.
 */
package jp.quatenex.toybox.drawablefactory;

import android.content.Context;

public final class DrawableCreator {

    public DrawableCreator() {
    }

    public static ImageDrawable create(Context context, ImageRequest imagerequest, LoadListener loadlistener) {
        return new ImageDrawable(context.getResources(), imagerequest, loadlistener);
    }
}
