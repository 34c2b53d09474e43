/*
 * Implemented by OBSServiceImpl and registered with its ObsDownloadManager through setListener.
 */
package jp.quatenex.line.android.service.obs;

public abstract interface ObsStopCallback
{
    public abstract void stopIfIdle();
}
