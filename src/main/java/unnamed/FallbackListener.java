package unnamed;

import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

/**
 * Factory-wide listener of the cafe loaders: a url the main factory failed to load is loaded again
 * through the non-caching fallback factory.
 */
public final class FallbackListener implements LoadListener {
    private final DrawableFactory fallbackLoader;

    public FallbackListener(DrawableFactory fallbackLoader) {
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    public void onSuccess(DrawableFactory factory, ImageDrawable drawable) {
    }

    @Override
    public void onError(DrawableFactory factory, ImageDrawable drawable, Exception exception) {
        if (drawable != null && drawable.getUrl() != null && !fallbackLoader.isShutdown())
            fallbackLoader.load(AppSetup.getContext(), drawable.getUrl());
    }

    @Override
    public void onCompleted(DrawableFactory factory, ImageDrawable drawable, boolean loaded) {
    }

    @Override
    public void onStart(DrawableFactory factory, ImageDrawable drawable) {
    }
}
