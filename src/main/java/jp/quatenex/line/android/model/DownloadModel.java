package jp.quatenex.line.android.model;

/**
 * Size and received bytes of one package download, kept by its DownloadTask.
 */
public class DownloadModel
{
    private long size;
    private long receivedBytes;

    /** Set once the total size of the download is known. */
    public void setProgress(long size)
    {
        this.size = size;
    }

    public void updateReceivedBytes(long receivedBytes)
    {
        this.receivedBytes = receivedBytes;
    }

    public long getSize()
    {
        return size;
    }
}
