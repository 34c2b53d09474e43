package unnamed;

/**
 * Holds a copy of the strings provided by LinkPatterns.
 */
public final class StringTable {

    /**
     * Assigned once at class initialisation and never reassigned.
     */
    private static final String [] strings = LinkPatterns.getStrings();
}
