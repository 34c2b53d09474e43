package unnamed;

/**
 * One page of a zoomable image pager.
 */
public interface DetailPage {
    void resetZoom();

    boolean isLeftEdge();

    boolean isRightEdge();
}
