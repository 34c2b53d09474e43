package unnamed;

/**
 * One sticker of a package: its id and image size.
 */
public final class StickerEntry
{
    public final long id;
    public final int width;
    public final int height;

    public StickerEntry(long id, int width, int height)
    {
        this.id = id;
        this.width = width;
        this.height = height;
    }
}
