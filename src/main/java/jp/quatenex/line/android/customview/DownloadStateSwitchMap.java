/*
 * Maps each DownloadStatus ordinal to a fixed case number so a switch over the enum does not
 * depend on the constants' order.
 */
package jp.quatenex.line.android.customview;

import unnamed.DownloadStatus;

final class DownloadStateSwitchMap
{
    /**
     * Indexed by ordinal; any status not listed keeps 0, which matches no case.
     */
    static final int[] $SwitchMap$unnamed$DownloadStatus = new int[DownloadStatus.values().length];
    static
    {
        // Each assignment is guarded separately, so a constant missing at run time raises
        // NoSuchFieldError only for its own entry and the others are still filled.
        try
        {
            $SwitchMap$unnamed$DownloadStatus[DownloadStatus.DOWNLOADING.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$DownloadStatus[DownloadStatus.NEED_DOWNLOAD.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$DownloadStatus[DownloadStatus.DOWNLOADED.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
