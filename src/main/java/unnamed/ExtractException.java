package unnamed;

/**
 * A downloaded sticker package archive could not be extracted.
 */
public final class ExtractException extends Exception
{
    public ExtractException(StickerPackageDownloader downloader, Throwable cause)
    {
        super(cause);
    }
}
