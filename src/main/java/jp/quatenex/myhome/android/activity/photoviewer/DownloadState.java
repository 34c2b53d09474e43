/*
 * Lists four stages of a download: ready, downloading, downloaded and failed.
 */
package jp.quatenex.myhome.android.activity.photoviewer;

public enum DownloadState
{
    READY,
    DOWNLOADING,
    DOWNLOADED,
    FAILED
}
