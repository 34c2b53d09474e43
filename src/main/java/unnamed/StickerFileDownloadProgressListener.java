package unnamed;

public interface StickerFileDownloadProgressListener
{
	/**
	 * length is the Content-Length passed in, which may be -1 or 0.
	 */
	public abstract void onProgress(long progress, long length);
}
