package unnamed;

import jp.quatenex.toybox.drawablefactory.BitmapContainer;

/** What DrawableManager.loadImage gives: the decoded bitmap, null when the download or the decode failed. */
final class DrawableLoadResult {
    final BitmapContainer bitmap;

    DrawableLoadResult(BitmapContainer bitmap) {
        this.bitmap = bitmap;
    }
}
