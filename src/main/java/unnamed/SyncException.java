/*
 * Checked exception with no added state; only the implicit constructor exists.
 */
package unnamed;

public class SyncException extends Exception {
    private static final long serialVersionUID = 1;
}
