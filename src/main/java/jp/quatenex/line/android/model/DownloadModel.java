package jp.quatenex.line.android.model;

/**
 * Progress of one package download, kept by its DownloadTask.
 */
public class DownloadModel
{
    private long progress;
    private long size;

    public void setProgress(long progress)
    {
        this.progress = progress;
    }

    public long getSize()
    {
        return size;
    }
}
