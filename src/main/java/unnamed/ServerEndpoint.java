package unnamed;

/**
 * One server address from the server-info JSON.
 */
public final class ServerEndpoint {
    private final String url;

    public ServerEndpoint(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
