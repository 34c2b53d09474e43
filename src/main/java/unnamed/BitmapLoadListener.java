package unnamed;

public interface BitmapLoadListener {
    void onBitmapLoaded(CachedBitmap bitmap);
}
