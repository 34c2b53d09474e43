package unnamed;

/**
 * Size of a stored message image: its thumbnail width and height and the file's byte length.
 */
public final class ImageInfo {
    private final int width;
    private final int height;
    private final int fileSize;

    public ImageInfo(int width, int height, int fileSize) {
        this.width = width;
        this.height = height;
        this.fileSize = fileSize;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getFileSize() {
        return fileSize;
    }
}
