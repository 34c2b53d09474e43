package jp.quatenex.toybox.drawablefactory;

/**
 * Told when an image drawable's animation starts and ends.
 */
public interface DrawableAnimationListener {

    void onAnimationStart(ImageDrawable drawable);

    void onAnimationEnd(ImageDrawable drawable);
}
