package unnamed;

import jp.quatenex.toybox.drawablefactory.BitmapContainer;

/** Hears a DrawableLoadTask: its start, then the loaded bitmap with the task's arg, or the failure. */
interface DrawableLoadListener {

    void onLoaded(Object arg, BitmapContainer bitmapContainer);

    void onError();

    void onStart();
}
