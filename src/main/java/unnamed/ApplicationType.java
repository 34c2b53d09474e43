package unnamed;

/**
 * Which client this build is; its name is sent as the application name.
 */
public enum ApplicationType {
    BIZANDROID
}
