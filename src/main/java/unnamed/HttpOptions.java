package unnamed;

public class HttpOptions {
    private boolean secure;
    private final boolean synchronous;
    private long timeout;
    private Boolean useCache;

    public HttpOptions(boolean secure, boolean synchronous) {
        this.secure = secure;
        this.synchronous = synchronous;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    public long getTimeout() {
        return timeout;
    }

    public Boolean getUseCache() {
        return useCache;
    }
}
