package unnamed;

/** The server environment the app talks to; chosen from the release type at start. */
public enum ServerPhase {
    BETA, RC, REAL
}
