/*
 * Thrown by StickerFileDownloader when its CancelChecker reports cancellation mid-download.
 */
package unnamed;

public class DownloadCancelledException extends Exception
{
	private static final long serialVersionUID = 1L;
}
