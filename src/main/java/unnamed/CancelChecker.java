/*
 * Polled during downloads; returning true aborts with DownloadCancelledException.
 */
package unnamed;

public interface CancelChecker
{
	public abstract boolean isCancelled();
}
