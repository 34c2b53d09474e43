/*
 * Immutable progress snapshot holding the bytes transferred and the total, passed from the upload
 * thread to the UI.
 */
package unnamed;

public final class ProgressInfo
{
    public ProgressInfo(final long transferred, final long total)
    {
        super();

        this.transferred = transferred;
        this.total = total;
    }

    public final long getTransferred()
    {
        return transferred;
    }

    public final long getTotal()
    {
        return total;
    }

    protected final long transferred;
    protected final long total;
}
