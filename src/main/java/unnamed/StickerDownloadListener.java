package unnamed;

public interface StickerDownloadListener extends DownloadProgressListener
{
	/**
	 * Fired once for each package handed to the download executor.
	 */
	public void onStart();
}
