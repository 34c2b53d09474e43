/*
 * Tags which backing a BitmapContainer holds: an Android Bitmap or an NBitmap.
 */
package jp.quatenex.toybox.drawablefactory;

public enum BitmapType {
    
    ANDROID,
    NATIVE;

    private BitmapType() {
    }
}
