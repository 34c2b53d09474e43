package unnamed;

/**
 * A "lan://host?query" address split into host and query.
 */
public class LanSchemePair {
    public final String host;
    public final String query;

    public LanSchemePair(String host, String query) {
        this.host = host;
        this.query = query;
    }

    public String toUrl() {
        return "lan://" + host + (query == null ? "" : "?" + query);
    }
}
