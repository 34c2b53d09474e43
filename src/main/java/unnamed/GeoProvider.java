package unnamed;

/**
 * The place search service the talk server asks.
 */
public enum GeoProvider {
    GOOGLE
}
