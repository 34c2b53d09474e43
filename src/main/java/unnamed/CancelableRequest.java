package unnamed;

/** A prepared download: perform() runs it on the calling thread, cancel() stops it. */
public class CancelableRequest implements CancelableCall {

    protected final DownloadHandle handle;

    public CancelableRequest(DownloadHandle handle) {
        this.handle = handle;
    }

    @Override
    public void cancel() {
        handle.cancel();
    }

    public Object perform() throws Exception {
        return handle.getResult();
    }
}
