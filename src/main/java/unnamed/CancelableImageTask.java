package unnamed;

/** A prepared image download: execute() runs it on the calling thread. */
public final class CancelableImageTask extends CancelableRequest {

    public CancelableImageTask(DownloadHandle handle) {
        super(handle);
    }

    public Object execute() throws Exception {
        return perform();
    }
}
