package unnamed;

/**
 * a logger object for android-common-core module
 */
public final class CoreLogHolder {
    /**
     * The tag "c-core" is within Logger's 23-character limit, so creating this logger does not
     * throw.
     */
    public static final Logger LOG = new Logger("c-core");
}
