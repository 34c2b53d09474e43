package unnamed;

/** Where a logged settings event came from. */
public enum EventSource {
    NOT_APPLICABLE
}
