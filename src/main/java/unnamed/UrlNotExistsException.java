/*
 * Checked exception with no state of its own and a fixed serialVersionUID of 1.
 */
package unnamed;

public class UrlNotExistsException
        extends Exception {
    private static final long serialVersionUID = 1L;
}
