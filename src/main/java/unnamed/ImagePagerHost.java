package unnamed;

/**
 * The activity that holds the pages of an image pager.
 */
public interface ImagePagerHost {
    void registerPage(int index, ImagePageCallback page);

    String getImageUrl(int index);

    void onImageTapped();
}
