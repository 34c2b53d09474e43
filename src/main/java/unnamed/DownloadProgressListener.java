/*
 * Per-package callbacks from DownloadTask: success, error and cancel reach each registration at
 * most once, while both progress callbacks may repeat.
 */
package unnamed;

public interface DownloadProgressListener
{
	public void onSuccess(long packageId, long packageVersion, long verNum);
	
	public void onError(long packageId, long packageVersion, Exception exception);
	
	public void onCancelled(long packageId, long packageVersion);
	
	public void onPackageProgress(long packageId, long packageVersion, long percent);
	
	public void onProgress(long packageId, long packageVersion, int percent);
}
