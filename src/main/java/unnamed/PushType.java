package unnamed;

/**
 * Screen level whose image caches a clear applies to.
 */
public enum PushType {
    SUB, UNKNOWN
}
