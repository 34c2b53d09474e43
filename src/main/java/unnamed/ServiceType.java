package unnamed;

/**
 * Services that ServiceManager hands out from add-on code: NELO2 is crash and log reporting.
 */
public enum ServiceType {
    NELO2,
    MANGO_PLAYER
}
