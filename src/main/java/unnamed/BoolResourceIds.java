/*
 * Holds a single int constant, is_tablet, fixed at compile time.
 */
package unnamed;

public final class BoolResourceIds {

    public static final int is_tablet = 2131361792;
}
