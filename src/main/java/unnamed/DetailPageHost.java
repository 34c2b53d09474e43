package unnamed;

/**
 * The screen that hosts zoomable detail pages.
 */
public interface DetailPageHost {
    void onLoadComplete();

    void onImageChanged();
}
