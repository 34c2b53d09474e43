package unnamed;

/**
 * One page of an image pager, as its host sees it.
 */
public interface ImagePageCallback {
    int getIndex();

    void resetZoom();

    boolean isLeftEdge();

    boolean isRightEdge();
}
