/*
 * Receives whether a navigation bar resource download succeeded.
 */
package jp.quatenex.line.android.activity.channel.navigationbar;

abstract interface DownloadCallback
{
    public abstract void onDownloadFinished(boolean success);
}
