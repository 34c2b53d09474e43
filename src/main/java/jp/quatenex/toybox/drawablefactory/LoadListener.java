package jp.quatenex.toybox.drawablefactory;

/**
 * Receives load events from DrawableFactory, both per drawable and through the factory-wide
 * listener.
 */
public interface LoadListener {

    public abstract void onSuccess(DrawableFactory drawablefactory, ImageDrawable imagedrawable);

    public abstract void onError(DrawableFactory drawablefactory, ImageDrawable imagedrawable, Exception exception);

    /**
     * The flag is true when the bitmap was already loaded, and false when completion comes with a
     * fresh bitmap (ImageDrawable.onSuccess) or through DeferredNotifier.
     */
    public abstract void onCompleted(DrawableFactory drawablefactory, ImageDrawable imagedrawable, boolean flag);

    public abstract void onStart(DrawableFactory drawablefactory, ImageDrawable imagedrawable);
}
