package unnamed;

/**
 * Stand-in for the key of the open talk session: requests go through HttpClient, which keeps no
 * session open (see ConnectionFactory), so there is no key to report.
 */
public final class SessionKeyProvider {
    private SessionKeyProvider() {
    }

    public static String getSessionKey() {
        return null;
    }
}
