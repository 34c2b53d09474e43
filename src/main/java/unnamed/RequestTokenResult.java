package unnamed;

/**
 * A carrier age-check session: its id and the carrier page the user confirms on.
 */
public class RequestTokenResult {
    public String sessionId;
    public String authUrl;
}
